package app.ui.handlers

import app.databinding2.RetryAction
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity

class WallPostCommentsLoader2(
    private val activity: WallPostCommentsActivity,
    private val retryAction: RetryAction,
) {
    suspend fun load() {
        val wallPostViewModel = activity.commentsViewModel
        // Suspends for as long as userState keeps emitting, and passes each value to EventRouter
        // mask 12.
        wallPostViewModel.userState.collect(EventRouter(retryAction, 12))
    }
}
