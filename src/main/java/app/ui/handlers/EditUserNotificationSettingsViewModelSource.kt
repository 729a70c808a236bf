/*
 * Picks one of three view-model inputs from the activity by kind: 0 gives the default factory, 1
 * the store, and every other value, negatives included, the default creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity

class EditUserNotificationSettingsViewModelSource(
    private val activity: EditUserNotificationSettingsActivity,
    private val kind:     Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
