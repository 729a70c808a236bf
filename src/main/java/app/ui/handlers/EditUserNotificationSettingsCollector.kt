/*
 * Collects the notification-settings view model's settingsFlow into a StateCollector made with 3,
 * the activity and the CompanyLookUpBinding, suspending the caller while values arrive.
 */
package app.ui.handlers

import app.prereq.CompanyLookUpBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity

class EditUserNotificationSettingsCollector(
    private val activity:          EditUserNotificationSettingsActivity,
    private val settingsSource: CompanyLookUpBinding
) {
    suspend operator fun invoke() {
        activity.viewModel.settingsFlow.collect(
            StateCollector(3, activity, settingsSource)
        )
    }
}
