/*
 * Supplies one of the activity's view model inputs, chosen by kind. Kind 0 gives the default
 * provider factory, 1 the view model store, and any other value the default creation extras.
 */
package app.recipients

import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

class ViewModelSource (
    private val activity: SelectRecipientActivity,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
