/*
 * Asks the points API whether points are enabled for the company and location held in the view
 * model, and stores the answer in pointsEnabled.
 */
package app.profile

import points.ByCompanyRequest
import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class LoadPointsCoroutine(private val viewModel: RewardsViewModel2) {
    suspend fun run() {
        try {
            val result = viewModel.pointsApi.checkPointsEnabled(
                ByCompanyRequest(
                    viewModel.pointsBalance,
                    viewModel.country
                )
            )
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    val points = result.data as Boolean?
                    if (points != null) {
                        viewModel.pointsEnabled = points
                    }
                }
                else -> {
                    // Any non-SUCCESS status turns points off, while a SUCCESS with null data
                    // keeps the previous value.
                    viewModel.pointsEnabled = false
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
            // Only a thrown error sets pointsState.
            viewModel.pointsState.value =
                HttpState(RequestStatus.ERROR, null, viewModel.pointsErrorMessage, 0)
        }
    }
}
