/*
 * Renders paging load states onto the awards-history layout and shows message strings as
 * snackbars. A CombinedLoadStates value chooses among the empty, error and list views and toggles
 * the veil and swipe-refresh. A String becomes a long snackbar anchored to the activity's plus
 * button, and any other value is ignored. One class serves both the adapter's load-state flow and
 * the view model's message flow.
 */
package app.feed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.fragments.NotificationFragment
import databinding.AwardsHistoryBinding
import kotlinx.coroutines.flow.FlowCollector

class NotificationStateCollector(
    private val fragment: NotificationFragment,
    private val binding: AwardsHistoryBinding
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is CombinedLoadStates) {
            // Empty only when refresh has finished, append has reached the end and the adapter
            // holds no items, as with a finished first page of zero items.
            val isEmpty = value.refresh is LoadState.NotLoading && value.append.endOfPaginationReached &&
                fragment.notificationsAdapter.itemCount == 0
            // A loading refresh in either the combined or the source states counts, so a source
            // reload also veils the list.
            val isRefreshing = value.refresh is LoadState.Loading || value.source.refresh is LoadState.Loading

            // First error found, source states checked before the combined ones
            val error = (value.source.append as? LoadState.Error
                ?: value.source.prepend as? LoadState.Error
                ?: value.append as? LoadState.Error
                ?: value.prepend as? LoadState.Error
                ?: value.refresh as? LoadState.Error)

            binding.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.errorState.visibility = if (error != null) View.VISIBLE else View.GONE
            binding.veilRecycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.swipeRefresh.visibility = if (isEmpty) View.GONE else View.VISIBLE

            // Swipe is disabled while loading so the gesture cannot fire again. Once idle, the
            // spinner is stopped and the gesture re-enabled.
            if (isRefreshing) {
                binding.swipeRefresh.isEnabled = false
                binding.veilRecycler.veil()
            } else {
                binding.swipeRefresh.isRefreshing = false
                binding.swipeRefresh.isEnabled = true
                binding.veilRecycler.unVeil()
            }

            if (isEmpty) {
                val emptyStringRes = fragment.getString(R.string.message_empty_reason, fragment.viewModel.emptyMessageArgument)
                binding.emptyState.setImageAndText(R.drawable.icon_plus_circle_24, emptyStringRes)
            }
            // Error overrides the visibilities set above: when empty and error both hold, only the
            // error state stays shown.
            if (error != null) {
                binding.emptyState.visibility = View.GONE
                binding.swipeRefresh.visibility = View.GONE
                binding.veilRecycler.visibility = View.GONE
                val errorMessage = fragment.getString(R.string.error_awards_history)
                binding.errorState.setErrorMessage(errorMessage)
            }
        } else if (value is String) {
            Snackbar.make(binding.root as ConstraintLayout, value, Snackbar.LENGTH_LONG).apply {
                // This cast throws if the host activity is not MainNavigationActivity.
                setAnchorView((fragment.activity as MainNavigationActivity).plusButton)
                show()
            }
        }
    }
}
