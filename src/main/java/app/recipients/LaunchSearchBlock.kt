/*
 * Collects the view model's uiState flow, passing each state to a kind 1 SelectRecipientUiUpdater
 * bound to the given panel binding.
 */
package app.recipients

import app.databinding2.PanelBinding
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

class LaunchSearchBlock (
    private val activity: SelectRecipientActivity,
    private val listState: PanelBinding
) {
    suspend fun run() {
        val viewModel = activity.recipientViewModel

        viewModel
            .uiState
            .collect(SelectRecipientUiUpdater(listState, activity, 1))
    }
}
