package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class SubmitCredentialsContinuation(val viewModel: LoginViewModel, val username: String, val password: String) {
    suspend operator fun invoke() {
        val state = viewModel.uiState
        try {

            val response = viewModel.authRepository.login(username, password)
            state.value = response
        } catch (e: Throwable) {
            Timber.e(e)
            // Any failure becomes an ERROR state. A null message is turned into the text "null" by
            // toString().
            val err = e.message.toString()
            state.value = HttpState(RequestStatus.ERROR, error = err)
        }
    }

}
