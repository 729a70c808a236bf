/*
 * Emits a fixed string resource onto the view model's loading flow.
 */
package app.profile

import app.context.SharedUtils

class ShowMessageCoroutine(private val viewModel: MainViewModel) {
    suspend fun run() {
        viewModel.loading.emit(SharedUtils.getContext().getString(2131951669))
    }
}
