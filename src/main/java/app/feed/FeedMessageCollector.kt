/*
 * Routes every value from the feed view model's feedMessages flow to an EventRouter built with
 * this fragment and 21.
 */
package app.feed

import app.ui.handlers.EventRouter
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope

class FeedMessageCollector(
    private val fragment: FeedFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.feedMessages.collect(
            EventRouter(
                fragment,
                21
            )
        )
    }
}
