/*
 * Fetches one page of upcoming milestones through the client and publishes the outcome on uiMData
 * as an HttpState. Thrown failures are logged and turned into an ERROR state.
 */
package app.dashboard

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class MilestonesLoader(val viewModel: DownloadClient, val pageNumber: Int) {

    suspend fun load() {
        try {
            val rsp = viewModel.client.getUpcomingMilestones(pageNumber)
            // Statuses other than SUCCESS, ERROR and EMPTY leave uiMData as it was.
            when (rsp.status) {
                RequestStatus.SUCCESS -> viewModel.uiMData.value = HttpState(RequestStatus.SUCCESS, rsp.data)
                RequestStatus.ERROR -> viewModel.uiMData.value = HttpState(RequestStatus.ERROR, null, "Upcoming Milestones API Failure!", 0)
                RequestStatus.EMPTY -> viewModel.uiMData.value = HttpState(RequestStatus.EMPTY)
                else -> {}
            }
        } catch (e: Throwable) {
            Timber.e(e)
            // If the throwable has no message, the same fallback text as the ERROR branch is used.
            viewModel.uiMData.value = HttpState(RequestStatus.ERROR, null, e.message ?: "Upcoming Milestones API Failure!", 0)
        }
    }
}
