/*
 * Loads company data into roles. On failure it logs and sets stateFlow to ERROR, while success
 * leaves stateFlow untouched.
 */
package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

suspend fun UserRoleViewModel.loadProfileCoroutine2() {
    runCatching {
        roles = repository.fetchCompany()
    }.getOrElse { e ->
        Timber.e(e)
        stateFlow.value = HttpState(status = RequestStatus.ERROR)
    }
}
