/*
 * Streams the feed view model's badgeCount values into a mode-0 FeedUpdateAction, which redraws
 * the numeric badge on the panel's body layout for each value.
 */
package app.feed

import app.databinding2.PanelBinding
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope

class BadgeCountCollector(
    private val fragment: FeedFragment,
    private val binding: PanelBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
         fragment.viewModel.badgeCount.collect(
            FeedUpdateAction(
                fragment = fragment,
                binding = binding,
                type = 0
            ))
    }
}
