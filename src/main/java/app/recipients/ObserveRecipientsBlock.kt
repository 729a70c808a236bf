/*
 * Collects the view model's loadState flow into a kind 1 ActivityEventHandler, which reads each
 * value as an HttpState.
 */
package app.recipients

import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

class ObserveRecipientsBlock (
    private val activity: SelectRecipientActivity
) {
    suspend fun run() {
        val viewModel = activity.recipientViewModel

        viewModel.loadState
            .collect(ActivityEventHandler(activity, 1))
    }
}
