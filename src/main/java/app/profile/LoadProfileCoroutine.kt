/*
 * Fetches the account's user with a fixed list of fields and publishes the answer, whatever its
 * status, to the account view model's state; no LOADING state is set first.
 */
package app.profile

import app.errors.UploadException
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.FindSingleUserRequest
import timber.log.Timber

/** Loads the signed-in account's user into the account view model's state. */
class LoadProfileCoroutine(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        try {
            val fields = listOf("Guid", "CompanyIdentifier", "Location", "Language", "FirstName", "LastName", "Nickname", "Images")
            val response = viewModel.apiService.findSingleUser(FindSingleUserRequest(includedFields = fields, userGuid = viewModel.accountGuid))
            viewModel.uiState.value = response
        } catch (e: UploadException) {
            // An UploadException emits true on refreshTrigger and leaves uiState unchanged.
            viewModel.refreshTrigger.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            // Any other failure becomes ERROR with the exception's message, or an empty one.
            viewModel.uiState.value = HttpState(RequestStatus.ERROR, message = e.message.orEmpty())
        }
    }
}
