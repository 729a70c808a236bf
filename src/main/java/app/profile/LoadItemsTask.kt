/*
 * Loads the filter items for a key and reports progress on the store's itemsEvents flow. It emits
 * loading first, then either success with the item labels or an error state. The error state is
 * emitted for an error response and for any thrown exception.
 */
package app.profile

import com.galneto.recognition360.R
import feed.FilterItem
import app.state2.HttpState
import app.state.RequestStatus
import timber.log.Timber

internal class LoadItemsTask(
  private val viewModel: ClientStore,
  private val key: String,
) {
  suspend fun run() {
    val publisher = viewModel.itemsEvents

    try {
      publisher.emit(HttpState(RequestStatus.LOADING))
      val response = viewModel.apiRepository.fetchItems(key)
      when (response.status) {
        RequestStatus.SUCCESS -> {
          // If the payload is null, run returns here, so loading stays the last emitted state and
          // items is not replaced.
          val items = response.data as List<FilterItem>? ?: return
          val finalList = items.map { item -> item.label }

          publisher.emit(HttpState(RequestStatus.SUCCESS, data = finalList))
          viewModel.items = items
        }
        RequestStatus.ERROR -> {
          publisher.emit(
            HttpState(RequestStatus.ERROR, errorMessage = "", errorCode = R.string.empty_message)
          )
        }
        else -> Unit
      }
    } catch (e: Throwable) {
      Timber.e(e)
      publisher.emit(
        HttpState(RequestStatus.ERROR, errorMessage = "", errorCode = R.string.empty_message)
      )
    }
  }
}
