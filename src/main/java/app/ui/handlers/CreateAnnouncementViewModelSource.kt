/*
 * Chooses by kind: 0 and 1 uncheck the first or second option switch and return Unit; 2 and 3
 * return the view-model factory and store; any other kind returns the default creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity

class CreateAnnouncementViewModelSource(
    private val activity: CreateAnnouncementActivity,
    private val kind:     Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            activity.binding.firstOptionSwitch.isChecked = false
            Unit
        }
        1 -> {
            activity.binding.secondOptionSwitch.isChecked = false
            Unit
        }
        2 -> activity.defaultViewModelProviderFactory
        3 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
