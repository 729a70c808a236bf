/*
 * Asks the user API for the member count of the single team given as query and copies the response
 * status into the owner's resultState. Any status not listed leaves resultState as it was, which
 * under saveOrgUnit is LOADING.
 */
package app.settings3

import app.state.RequestStatus
import app.state2.HttpState

class SearchUsersJob(private val owner: MainViewModel, private val query: String) {
    suspend fun run() {
        val keys = listOf(query)
        val response = owner.apiService.countUsersInOrgUnits(keys)
        when (response.status) {
            RequestStatus.SUCCESS -> {
                owner.resultState.value = HttpState(RequestStatus.SUCCESS, response.data)
            }
            RequestStatus.ERROR -> {
                // The error state carries an empty message, not the response's.
                owner.resultState.value = HttpState(RequestStatus.ERROR, null, "")
            }
            RequestStatus.LOADING -> {
                owner.resultState.value = HttpState(RequestStatus.LOADING)
            }
            else -> {}
        }
    }
}
