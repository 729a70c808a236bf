/*
 * Loads the company features from the token provider into the main view model's profile. On
 * failure it logs the error and launches a separate coroutine that sends the message.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

// Loads the company features into the main view model's profile
class StateLoadCoroutine(
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        try {
            viewModel.profile.companyFeatures = viewModel.tokenProvider.fetchCompany()
        } catch (error: Throwable) {
            Timber.e(error)
            // Launched rather than awaited, so run returns before the error message is emitted.
            viewModel.viewModelScope.launch { ErrorMessageCoroutine(viewModel, error).run() }
        }
    }
}
