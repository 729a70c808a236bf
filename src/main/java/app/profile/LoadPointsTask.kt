/*
 * Stores the enabled modules on the home view model. Without "Points" it sets the state to
 * NO_STATE; otherwise it starts the points details load separately.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.state2.HttpState
import app.state.RequestStatus
import timber.log.Timber

internal class LoadPointsTask(
  private val viewModel: HomeViewModel,
) {
  suspend fun run() {
    try {
      viewModel.items = viewModel.repository.getModules()

      if (!viewModel.items.contains("Points")) {
        viewModel.state.value = HttpState(RequestStatus.NO_STATE)
        return
      }

      // run returns without waiting for the details load.
      viewModel.viewModelScope.launch { LoadPointsDetailsTask(viewModel).run() }
    } catch (e: Throwable) {
      Timber.e(e)
    }
  }
}
