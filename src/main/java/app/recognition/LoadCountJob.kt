/*
 * Requests a count for the drafts list and mirrors the request status into loadState.
 */
package app.recognition

import app.state.RequestStatus
import app.state2.HttpState

suspend fun MainViewModel.loadCount() {
    val result = dataSource.countUsersInOrgUnits(drafts)
    when (result.status) {
        RequestStatus.SUCCESS -> {
            loadState.value = HttpState(
                status = RequestStatus.SUCCESS, data = true
            )
            // The server count plus the directly chosen sections: 40 and 3 give 43.
            totalCount = (result.data as Number).toLong() + sections.size
            filterState.totalCount = totalCount
        }
        RequestStatus.ERROR -> loadState.value = HttpState(
            status = RequestStatus.ERROR, data = null, message = ""
        )
        RequestStatus.LOADING -> loadState.value = HttpState(
            status = RequestStatus.LOADING
        )
        else -> return
    }
}
