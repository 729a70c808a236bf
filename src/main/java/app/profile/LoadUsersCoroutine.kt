/*
 * Loads the company into the session's companyFeatures, logging any failure and reporting its
 * message through ErrorReportCoroutine.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadUsersCoroutine (
    private val viewModel: AccountViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.session.companyFeatures = viewModel.userStore.fetchCompany()
        } catch (e: Throwable) {
            Timber.e(e)
            // The report runs in a new coroutine, so invoke returns without waiting for it.
            viewModel.viewModelScope.launch {
                ErrorReportCoroutine(viewModel, e).invoke()
            }
        }
    }
}
