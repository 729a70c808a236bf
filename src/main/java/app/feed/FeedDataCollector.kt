/*
 * Collects feedData and passes each HttpState to a FeedUpdateAction using its default branch,
 * which rebuilds the wall feed list on a successful profile load.
 */
package app.feed

import app.databinding2.PanelBinding
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope

class FeedDataCollector(
    private val fragment: FeedFragment,
    private val binding: PanelBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
         fragment.viewModel.feedData.collect(
            FeedUpdateAction(
                fragment = fragment,
                binding = binding,
                type = 3
            ))
    }
}
