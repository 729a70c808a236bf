/*
 * Supplies one of the host activity's ViewModel inputs: type 0 the store, 1 the creation extras,
 * any other value the factory; requireActivity throws when the fragment is not attached.
 */
package bottomsheet

class ActivityViewModelLambda(
    val fragment: LevelSelectionFragment,
    val type: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
