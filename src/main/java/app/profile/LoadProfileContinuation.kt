/*
 * Sets the profile view model's state to LOADING, asks the cache store for the user, then
 * publishes the answer whatever its status.
 */
package app.profile

import app.errors.UploadException
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.FindSingleUserRequest
import timber.log.Timber

/** Loads the signed-in user's full profile into the profile view model's state. */
class LoadProfileContinuation(private val viewModel: ProfileViewModel, private val request: FindSingleUserRequest) {
    suspend operator fun invoke() {
        viewModel.uiState.value = HttpState(RequestStatus.LOADING)
        try {
            val response = viewModel.cacheStore.findSingleUser(request)
            // currentUser changes only when the answer carries data, so a failed answer keeps the
            // previous user.
            response.data?.let { viewModel.currentUser = it }
            viewModel.uiState.value = response
        } catch (e: UploadException) {
            // An UploadException emits true on events and leaves the state at LOADING.
            viewModel.events.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.uiState.value = HttpState(RequestStatus.ERROR, message = e.message.orEmpty())
        }
    }
}
