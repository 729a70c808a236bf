/*
 * Collects badgeVisibility from the feed view model and hands each value to a mode-1
 * FeedUpdateAction, which shows or hides the dot badge on the title text.
 */
package app.feed

import app.databinding2.PanelBinding
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope

class BadgeVisibilityCollector(
    private val fragment: FeedFragment,
    private val binding: PanelBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
         fragment.viewModel.badgeVisibility.collect(FeedUpdateAction(
             fragment = fragment,
             binding = binding,
             type = 1
         ))
    }
}
