/*
 * Collects loadingStateFlow into a UserFeedStateHandler; the (binding, activity) argument order
 * selects its profile-state kind 0.
 */
package app.ui.handlers

import app.databinding2.ScreenBinding
import com.galneto.recognition360.ui.activities.UserFeedActivity

class UserFeedStateCollector(
    private val activity:  UserFeedActivity,
    private val binding:   ScreenBinding
) {
    suspend operator fun invoke() {
        activity.viewModel.loadingStateFlow.collect(
            UserFeedStateHandler(binding, activity)
        )
    }
}
