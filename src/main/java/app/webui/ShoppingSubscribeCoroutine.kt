/*
 * Suspends while collecting the activity's redeemViewModel.orderRepository, giving each emitted
 * value to a StateCollector built with 9, the activity and the given binding.
 */
package app.webui

import app.databinding2.WebViewScreenBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.activities.webui.ShoppingActivity

suspend fun subscribeShopping(activity: ShoppingActivity, viewModel: WebViewScreenBinding) {
  activity.redeemViewModel.orderRepository.collect(StateCollector(9, activity, viewModel))
}
