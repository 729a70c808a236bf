package app.profile

import timber.log.Timber

// Reads the company's legacy flag and the stored settings into the comment media view model
class SettingsSyncContinuation(
    private val viewModel: CommentMediaViewModel
) {
    suspend fun run() {
        try {
            // Only the exact string "Legacy360" marks the feed as legacy.
            viewModel.uploadQueue.isLegacy = viewModel.settings.fetchCompanyState() == "Legacy360"
            viewModel.text = viewModel.repository.fetchSettings()
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
