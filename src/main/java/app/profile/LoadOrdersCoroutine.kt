/*
 * Loads orders from apiRepository and mirrors the outcome into state as SUCCESS with data,
 * NO_STATE or ERROR.
 */
package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

suspend fun `ReminderStore`.loadOrdersCoroutine() {
    runCatching {
        val orders = apiRepository.getOrders()
        // Only SUCCESS and ERROR update state. Any other status leaves the previous state in
        // place.
        when (orders.status) {
            RequestStatus.SUCCESS -> {
                val data = orders.data
                if (data != null) {
                    state.value = HttpState(status = RequestStatus.SUCCESS, data = data)
                } else {
                    // A SUCCESS response with null data becomes NO_STATE, not ERROR.
                    state.value = HttpState(status = RequestStatus.NO_STATE)
                }
            }

            RequestStatus.ERROR -> {
                state.value = HttpState(
                    status = RequestStatus.ERROR, message = "Failed to load the Orders"
                )
            }

            else -> {}
        }
    }.getOrElse { e ->
        Timber.e(e)
        // A thrown failure gets the same ERROR message as an ERROR response, so the screen cannot
        // tell them apart.
        state.value = HttpState(
            status = RequestStatus.ERROR, message = "Failed to load the Orders"
        )
    }
}
