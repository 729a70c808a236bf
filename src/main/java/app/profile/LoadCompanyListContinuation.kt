/*
 * Loads the company list from the repository into the view model's appConfig, and on any failure
 * logs it and reports it separately.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadCompanyListContinuation(val viewModel: CommentMediaViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.appConfig.companyList = viewModel.companyRepository.fetchList()
        } catch (e: Throwable) {
            Timber.e(e)
            // The report runs in its own coroutine on viewModelScope, so invoke returns without
            // waiting for it, and companyList keeps its earlier value.
            viewModel.viewModelScope.launch {
                ReportErrorContinuation(viewModel, e).invoke()
            }
        }
    }
}
