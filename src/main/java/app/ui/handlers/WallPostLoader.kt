/*
 * Collects WallPostActivity's refreshTrigger into WallPostStateCollector2 with kind 0, while
 * WallPostFeedLoader uses kind 1 for loadingTrigger. Each suspends until its flow ends.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.WallPostActivity
import kotlinx.coroutines.CoroutineScope

class WallPostLoader(private val activity: WallPostActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(loaderScope: CoroutineScope) {
        activity.viewModel.refreshTrigger.collect(
            WallPostStateCollector2(activity, 0)
        )
    }
}
