/*
 * Fetches one page of upcoming birthdays and publishes the result on the client's uiBData as an
 * HttpState. Thrown failures are logged and turned into an ERROR state.
 */
package app.dashboard

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class BirthdaysLoader(val viewModel: UploadClient, val pageNumber: Int)  {

    suspend fun load() {
        try {
            val rsp = viewModel.birthdayApi.getUpcomingBirthdays(pageNumber)
            // Any status other than these three leaves uiBData unchanged.
            when (rsp.status) {
                RequestStatus.SUCCESS -> viewModel.uiBData.value = HttpState(RequestStatus.SUCCESS, rsp.data)
                RequestStatus.ERROR -> viewModel.uiBData.value = HttpState(RequestStatus.ERROR, null, "Upcoming Birthdays API Failure!", 0)
                RequestStatus.EMPTY -> viewModel.uiBData.value = HttpState(RequestStatus.EMPTY)
                else -> {}
            }
        } catch (e: Throwable) {
            Timber.e(e)
            // A throwable without a message falls back to the same text the ERROR branch uses.
            viewModel.uiBData.value = HttpState(RequestStatus.ERROR, null, e.message ?: "Upcoming Birthdays API Failure!", 0)
        }
    }
}
