/*
 * Collects snackbarMessages and lets a mode-2 FeedUpdateAction show each message as a long
 * snackbar anchored above the activity's plus button.
 */
package app.feed

import app.databinding2.PanelBinding
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope

class SnackbarCollector(
    private val fragment: FeedFragment,
    private val binding: PanelBinding
) {
    suspend operator fun invoke(scope: CoroutineScope) {
         fragment.viewModel.snackbarMessages.collect(
            FeedUpdateAction(
                fragment = fragment,
                binding = binding,
                type = 2
            ))
    }
}
