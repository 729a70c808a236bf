/*
 * Collects the user feed view model's loadingEvents into an EventRouter made with the activity and
 * 9.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.UserFeedActivity

class UserFeedLoader(
    private val activity: UserFeedActivity
) {
    suspend operator fun invoke() {
        activity.viewModel.loadingEvents.collect(EventRouter(activity, 9))
    }
}
