/*
 * Fetches the unredeemed award count and maps the response onto selectionState. A count on success
 * becomes SUCCESS, and success with no data becomes NO_STATE. A failed status or a thrown
 * exception becomes an ERROR state with awardsErrorMessage, and any other status leaves the state
 * unchanged.
 */
package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class LoadCountContinuation(val viewModel: RewardsViewModel2) {
    suspend fun run() {
        try {
            val response = viewModel.pointsApi.getUnredeemedAwardCount()
            when (response.status) {
                RequestStatus.SUCCESS -> {
                    val awardsCount = response.data
                    if (null == awardsCount) viewModel.selectionState.value =
                        HttpState(RequestStatus.NO_STATE)
                    else viewModel.selectionState.value =
                        HttpState(RequestStatus.SUCCESS, awardsCount)
                }
                RequestStatus.ERROR -> viewModel.selectionState.value =
                    HttpState(RequestStatus.ERROR, null, viewModel.awardsErrorMessage)
                else -> {
                }
            }
        } catch (exception: Throwable) {
            // Thrown failures are logged, then reported exactly like an ERROR status.
            Timber.e(exception)
            viewModel.selectionState.value =
                HttpState(RequestStatus.ERROR, null, viewModel.awardsErrorMessage)
        }
    }
}
