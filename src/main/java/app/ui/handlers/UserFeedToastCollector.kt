/*
 * Collects the user feed view model's errorEvents into an EventRouter built from the binding and
 * 10.
 */
package app.ui.handlers

import app.databinding2.ScreenBinding
import com.galneto.recognition360.ui.activities.UserFeedActivity

class UserFeedToastCollector(
    private val activity: UserFeedActivity,
    private val binding:  ScreenBinding
) {
    suspend operator fun invoke() {
        activity.viewModel.errorEvents.collect(EventRouter(binding, 10))
    }
}
