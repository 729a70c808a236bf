package app.profile

import app.points.PointsUserFunding
import app.state.RequestStatus
import app.state2.HttpState
import app.stats.ProgressSummary
import timber.log.Timber

/**
 * The Points tab's summary from the user's points data: the points to give (funding) and the
 * points balance, the funding used of the funding received as the progress, and the days until
 * the points and the funding expire.
 */
internal class LoadPointsDetailsTask(private val viewModel: HomeViewModel) {
    suspend fun run() {
        viewModel.state.value = HttpState(RequestStatus.LOADING)
        try {
            val response = viewModel.pointsApi.getUserPointsData()
            viewModel.state.value = when (response.status) {
                RequestStatus.SUCCESS -> {
                    val data = response.data as PointsUserFunding?
                    HttpState(RequestStatus.SUCCESS, data?.let { summaryOf(it) })
                }
                else -> HttpState(RequestStatus.ERROR, null, response.message, response.messageRes, response.code)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.state.value = HttpState(RequestStatus.ERROR, null, e.message.orEmpty())
        }
    }

    private fun summaryOf(data: PointsUserFunding): ProgressSummary = ProgressSummary().apply {
        awardsCount = data.fundingBalance
        pointsCount = data.pointsBalance
        completedSteps = data.fundingUsed
        totalSteps = data.fundingReceived
        daysUntilExpiry = data.daysToExpirePoints
        daysUntilDeadline = data.daysToExpireFunding
    }
}
