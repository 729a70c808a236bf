/*
 * Sets isLoading true only when the company state equals "Legacy360", then loads settings into
 * domain; any failure is only logged.
 */
package app.profile

import timber.log.Timber

class LoadLegacyCoroutine2 (
    private val viewModel: WallViewModel
) {
    suspend operator fun invoke() {
        try {
            val state = viewModel.userRepository.fetchCompanyState()
            viewModel.isLoading = state == "Legacy360"
            viewModel.domain = viewModel.preferences.fetchSettings()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
