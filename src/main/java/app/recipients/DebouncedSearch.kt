/*
 * Runs a recipient search after a half-second pause. It marks the view model's uiState as LOADING.
 * It then launches either an item search or an org unit search in the view model's scope,
 * depending on the account type.
 */
package app.recipients

import androidx.lifecycle.viewModelScope
import app.model.Recipient
import app.recognition.loadItems
import app.recognition.loadOrgUnits
import app.users.requests.FindUserQuery
import app.state.RequestStatus
import app.state2.HttpState
import app.state.AccountType
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedSearch (
    private val activity: SelectRecipientActivity,
    private val query: CharSequence?
) {
    suspend fun run() {
        // delay is cancellable, so cancelling this coroutine during the pause stops the search
        // before any state changes.
        delay(500)
        val viewModel = activity.recipientViewModel
        // A null query becomes the string "null" here.
        val query = query.toString()

        viewModel.uiState.value = HttpState(status = RequestStatus.LOADING)

        // Only USER accounts search items; every other account type searches org units.
        if (viewModel.userType == AccountType.USER) {
            val items = ArrayList<FindUserQuery>()
            val orgUnits = ArrayList<Recipient>()

            // The launch is not awaited, so run returns while the search may still be running.
            viewModel.viewModelScope.launch {
                viewModel.loadItems(items, query, orgUnits)
            }

        } else {
            val items = ArrayList<Recipient>()

            viewModel.uiState.value = HttpState(status = RequestStatus.LOADING)

            viewModel.viewModelScope.launch {
                viewModel.loadOrgUnits(query, items)
            }
        }
    }
}
