package app.profile

import app.state.RequestStatus
import app.state2.HttpState

/** After the server took the new language: reload the stored session and report success. */
class SettingsViewModel2Continuation(val viewModel: SettingsViewModel3) {
    suspend operator fun invoke() {
        viewModel.loadCredentials()
        viewModel.loadingState.value = HttpState(RequestStatus.SUCCESS, true)
        viewModel.uiState.value = HttpState(RequestStatus.SUCCESS, viewModel.uiState.value.data)
    }
}
