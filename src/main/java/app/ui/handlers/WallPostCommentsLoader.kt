/*
 * Suspends while collecting the comments view model's loadingEvents and forwards every value to
 * one WallPostCommentsStateCollector created for this invocation. Nothing after collect runs until
 * the flow completes or the calling scope is cancelled.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import kotlinx.coroutines.CoroutineScope

class WallPostCommentsLoader(private val activity: WallPostCommentsActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(postScope: CoroutineScope) {
        // loadingEvents uses collector kind 0; WallPostCommentsRefresher uses kind 1 for
        // loadingState.
        activity.commentsViewModel.loadingEvents.collect(
            WallPostCommentsStateCollector(activity, 0)
        )
    }
}
