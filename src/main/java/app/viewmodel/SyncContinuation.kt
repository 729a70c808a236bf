/*
 * Asks the api for the users named in the request and maps the result status onto state; SUCCESS
 * carries the data, ERROR gets null and an empty string, and other statuses leave state unchanged.
 */
package app.viewmodel

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber
import app.users.requests.FindUsersRequest

internal suspend fun DraftStore.syncUsers(request: FindUsersRequest) {
    try {
        // take equals the number of guids, e.g. 3 guids give take 3, and a null list gives 0.
        request.take = request.userGuids?.size ?: 0
        val result = api.findUsersByGuids(request)

        when(result.status) {
            RequestStatus.SUCCESS -> state.value = HttpState(RequestStatus.SUCCESS, data = result.data)
            RequestStatus.ERROR -> state.value = HttpState(RequestStatus.ERROR, null, "")
            RequestStatus.EMPTY -> state.value = HttpState(RequestStatus.EMPTY)
            RequestStatus.LOADING -> state.value = HttpState(RequestStatus.LOADING)
            else -> {}
        }

    } catch (e : Throwable) {
        Timber.e(e)
    }
}
