package app.profile

import timber.log.Timber

/** Marks the account's session legacy when the company runs the "Legacy360" platform. */
class LoadLegacyCoroutine(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.session.isLegacy = viewModel.userStore.fetchCompanyState() == "Legacy360"
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
