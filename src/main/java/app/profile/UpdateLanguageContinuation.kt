/*
 * Sets loading, asks the repository to change the language code, and on an ERROR response records
 * the error and resets uiState. On any other status it launches a follow-up coroutine.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.launch

class UpdateLanguageContinuation(val viewModel: SettingsViewModel3, val code: String) {

    suspend operator fun invoke() {

        viewModel.loadingState.value = HttpState(RequestStatus.LOADING)
        val response = viewModel.settingsRepository.updateLanguage(code)
        // Only ERROR counts as failure here, so any other status goes on to the follow-up.
        if (response.status == RequestStatus.ERROR) {
            viewModel.loadingState.value = HttpState(RequestStatus.ERROR,
                error = "Error while updating the language code")
            // uiState is cleared back to NO_STATE, which loadingState alone does not do.
            viewModel.uiState.value = HttpState(RequestStatus.NO_STATE)

        } else {
            // The follow-up runs separately on viewModelScope, so invoke returns before it
            // completes.
            viewModel.viewModelScope.launch {
                SettingsViewModel2Continuation(viewModel).invoke()
            }

        }

    }
}
