/*
 * Refreshes the rewards view model's current awards, then fetches the order status. On success it
 * puts the order's content into statusState. On error it stores a localized service-down message
 * with error code 0. Any other status leaves statusState unchanged.
 */
package app.profile

import com.galneto.recognition360.R
import order.OrderRepository
import app.state2.HttpState
import app.state.RequestStatus
import app.context.SharedUtils

internal class FetchStatusTask(
  private val viewModel: RewardsViewModel,
) {
  suspend fun run() {
    viewModel.awardsState = viewModel.api.currentAwards()
    val response = viewModel.repository.fetchStatus()
    when (response.status) {
      RequestStatus.SUCCESS -> {
        val order = response.data!! as OrderRepository
        viewModel.statusState.value = HttpState(RequestStatus.SUCCESS, order.content)
      }
      RequestStatus.ERROR -> {
        val message = SharedUtils.appContext().getString(R.string.awards_service_down)
        viewModel.statusState.value = HttpState(RequestStatus.ERROR, errorMessage = message, errorCode = 0)
      }
      else -> Unit
    }
  }
}
