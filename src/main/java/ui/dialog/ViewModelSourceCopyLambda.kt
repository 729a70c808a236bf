/*
 * Supplies a view-model source from the host activity by kind: 0 gives the store, 1 the creation
 * extras, any other kind the factory.
 */
package ui.dialog

internal class ViewModelSourceCopyLambda(private val fragment: ErrorDialogFragment, private val kind: Int): Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
