/*
 * Requests the user's points data and splits it into two states: pointsBalance goes to pointsState
 * and fundingBalance to awardsState. Success without data sets both to NO_STATE. A failed status
 * or thrown exception sets only pointsState to ERROR with awardsErrorMessage, leaving awardsState
 * as it was. Any other status changes neither state.
 */
package app.profile

import app.points.PointsUserFunding
import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class LoadStatusContinuation(val viewModel: RewardsViewModel2) {
    suspend fun run() {
        try {
            val response = viewModel.awardsApi.getUserPointsData()

            when (response.status) {
                RequestStatus.SUCCESS -> {
                    val userPointsDataResponse = response.data as PointsUserFunding?
                    if (null == userPointsDataResponse) {
                        viewModel.pointsState.value =
                            HttpState(RequestStatus.NO_STATE)
                        viewModel.awardsState.value =
                            HttpState(RequestStatus.NO_STATE)
                    } else {
                        // A missing balance counts as zero, so a response with pointsBalance null
                        // and fundingBalance 250 yields 0 and 250.
                        val pointsBalance: Long = userPointsDataResponse.pointsBalance ?: 0L
                        viewModel.pointsState.value =
                            HttpState(RequestStatus.SUCCESS, pointsBalance)
                        val fundingBalance: Long = userPointsDataResponse.fundingBalance ?: 0L
                        viewModel.awardsState.value =
                            HttpState(RequestStatus.SUCCESS, fundingBalance)
                    }
                }
                // awardsState keeps its previous value on this path.
                RequestStatus.ERROR -> viewModel.pointsState.value =
                    HttpState(
                        RequestStatus.ERROR,
                        null,
                        viewModel.awardsErrorMessage
                    )
                else -> {
                }
            }
        } catch (exception: Throwable) {
            Timber.e(exception)
            viewModel.pointsState.value =
                HttpState(
                    RequestStatus.ERROR,
                    null,
                    viewModel.awardsErrorMessage
                )
        }
    }
}
