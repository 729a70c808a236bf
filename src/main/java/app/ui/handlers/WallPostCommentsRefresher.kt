/*
 * Suspends while collecting the comments view model's loadingState and forwards every value to one
 * WallPostCommentsStateCollector created for this invocation. Collection ends only when the flow
 * completes or the calling scope is cancelled.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import kotlinx.coroutines.CoroutineScope

class WallPostCommentsRefresher(private val activity: WallPostCommentsActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(postScope: CoroutineScope) {
        // loadingState uses collector kind 1; WallPostCommentsLoader uses kind 0 for
        // loadingEvents.
        activity.commentsViewModel.loadingState.collect(
            WallPostCommentsStateCollector(activity, 1)
        )
    }
}
