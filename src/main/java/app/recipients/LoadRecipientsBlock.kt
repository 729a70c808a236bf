/*
 * Collects the view model's searchRequests flow, passing each value to a kind 0
 * SelectRecipientUiUpdater bound to the given panel binding.
 */
package app.recipients

import app.databinding2.PanelBinding
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

class LoadRecipientsBlock(
    private val activity: SelectRecipientActivity,
    private val listState: PanelBinding
) {
    suspend fun run() {
        val searchRequests = activity.recipientViewModel.searchRequests

        searchRequests.collect(SelectRecipientUiUpdater(listState, activity, 0))
    }
}
