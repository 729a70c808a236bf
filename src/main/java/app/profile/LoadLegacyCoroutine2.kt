package app.profile

import timber.log.Timber

class LoadLegacyCoroutine2 (
    private val viewModel: WallViewModel
) {
    suspend operator fun invoke() {
        // Any failure is only logged; a failed state fetch also skips userName.
        try {
            val state = viewModel.apiService.fetchCompanyState()
            viewModel.setLoading(state == "Legacy360")
            viewModel.userName = viewModel.authApi.fetchSettings()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
