/*
 * Routes each value of the settings view model's events flow to an EventRouter built with the
 * activity and 2.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity

class EditUserNotificationSettingsLoader(
    private val activity: EditUserNotificationSettingsActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.events.collect(EventRouter(activity, 2))
    }
}
