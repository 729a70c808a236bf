/*
 * Collects the view model's pageRequests flow into a kind 0 ActivityEventHandler, which treats
 * each value as a login redirect signal.
 */
package app.recipients

import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

class CollectRecipientsBlock (
    private val activity: SelectRecipientActivity
) {
    suspend fun run() {
        val viewModel = activity.recipientViewModel

        viewModel.pageRequests
            .collect(ActivityEventHandler(activity, 0))
    }
}
