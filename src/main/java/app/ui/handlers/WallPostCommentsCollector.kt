/*
 * Collects commentsViewModel.profileState for the comments screen and passes each value to
 * StateCollector with kind 6, the binding and the activity. The scope parameter is unused, and
 * collection lasts until the flow ends or is cancelled.
 */
package app.ui.handlers

import app.databinding2.RetryAction
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import kotlinx.coroutines.CoroutineScope

class WallPostCommentsCollector(
    private val activity: WallPostCommentsActivity,
    private val binding: RetryAction
)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(messageScope: CoroutineScope) {
        activity.commentsViewModel.profileState.collect(
            StateCollector(6, binding, activity)
        )
    }
}
