package app.ui.handlers

import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import kotlinx.coroutines.CoroutineScope

class WallPostCommentsRefresher(private val activity: WallPostCommentsActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(postScope: CoroutineScope) {
        // commentsState uses collector kind 1; WallPostCommentsLoader uses kind 0 for
        // repliesState.
        activity.commentsViewModel.commentsState.collect(
            WallPostCommentsStateCollector(activity, 1)
        )
    }
}
