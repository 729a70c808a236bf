package app.ui.handlers

import app.databinding2.ScreenBinding
import com.galneto.recognition360.ui.activities.UserFeedActivity

class UserFeedErrorCollector(
    private val activity: UserFeedActivity,
    private val binding:  ScreenBinding
) {
    suspend operator fun invoke() {
        // The (activity, binding) argument order selects kind 1, the photo upload handler, for
        // uploadState.
        activity.viewModel.uploadState.collect(
            UserFeedStateHandler(activity, binding)
        )
    }
}
