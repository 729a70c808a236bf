/*
 * Collects WallPostActivity's loadingTrigger into WallPostStateCollector2 with kind 1. It pairs
 * with WallPostLoader, which uses kind 0 for refreshTrigger.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.WallPostActivity
import kotlinx.coroutines.CoroutineScope

class WallPostFeedLoader(private val activity: WallPostActivity)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(loaderScope: CoroutineScope) {
        activity.viewModel.loadingTrigger.collect(
            WallPostStateCollector2(activity, 1)
        )
    }
}
