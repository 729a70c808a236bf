package app.state2

import app.state.RequestStatus

/** The request states under the names the dashboard collectors use; FAILURE is RequestStatus.ERROR. */
object Status {
    val SUCCESS = RequestStatus.SUCCESS
    val LOADING = RequestStatus.LOADING
    val FAILURE = RequestStatus.ERROR
    val EMPTY = RequestStatus.EMPTY
}
