/*
 * Logs in with the given username and password and puts the repository's response straight into
 * the view model's uiState. Any exception becomes an ERROR state that carries the exception
 * message.
 */
package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.profile.TaskStore as LoginViewModel

class SubmitCredentialsContinuation(val viewModel: LoginViewModel, val username: String, val password: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is accepted and ignored.
     */
    constructor(viewModel: LoginViewModel, username: String, password: String, completion: Continuation<*>?) : this(viewModel, username, password)

    /**
     * Lets the object be called as a suspend (CoroutineScope) -> Unit; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val state = viewModel.uiState
        try {

            val response = viewModel.authRepository.login(username, password)
            state.value = response
        } catch (e: Throwable) {
            Timber.e(e)
            // If the exception has no message, toString() gives the text "null".
            val err = e.message.toString()
            state.value = HttpState(RequestStatus.ERROR, error = err)
        }
    }

}
