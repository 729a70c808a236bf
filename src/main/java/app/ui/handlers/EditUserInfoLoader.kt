/*
 * Collects the edit-user view model's events flow into an EventRouter made with the activity and
 * 1, suspending meanwhile.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.EditUserInfoActivity

class EditUserInfoLoader(
    private val activity: EditUserInfoActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.events.collect(EventRouter(activity, 1))
    }
}
