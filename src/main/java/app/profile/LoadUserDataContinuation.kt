package app.profile

import timber.log.Timber

// Loads the company features into the comment media view model's feed model
class LoadUserDataContinuation(
    private val viewModel: CommentMediaViewModel
) {
    suspend fun run() {
        try {
            viewModel.uploadQueue.companyFeatures = viewModel.settings.fetchCompany()
        } catch (error: Throwable) {
            // companyFeatures keeps its previous value.
            Timber.e(error)
            viewModel.errorEvents.emit(error.message)
        }
    }
}
