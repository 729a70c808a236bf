package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

/**
 * After the server took the new language: renew the session (the renewed credentials' Language
 * claim carries the new language), reload the stored credentials and report success; a failed
 * renewal is reported as an error.
 */
class SettingsViewModel2Continuation(val viewModel: SettingsViewModel3) {
    suspend operator fun invoke() {
        viewModel.securePref.runCatching {
            val renewed = viewModel.settingsRepository.refreshToken(token(), getRefreshToken())
            saveUserId(renewed.userId); saveAccessToken(renewed.accessToken!!); saveRefreshToken(renewed.refreshToken)
        }.onFailure {
            Timber.e(it)
            viewModel.loadingState.value = HttpState(RequestStatus.ERROR, error = "Error while updating the language code")
            return
        }
        viewModel.loadCredentials()
        viewModel.loadingState.value = HttpState(RequestStatus.SUCCESS, true)
        viewModel.uiState.value = HttpState(RequestStatus.SUCCESS, viewModel.uiState.value.data)
    }
}
