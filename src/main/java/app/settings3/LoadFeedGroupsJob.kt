/*
 * Loads the owner's groups from its company repository; a failure is logged and its message posted
 * as the error.
 */
package app.settings3

import timber.log.Timber

class LoadFeedGroupsJob(private val owner: DirectoryUiState) {
    suspend fun run() {
        runCatching {
            owner.groups = owner.companyRepository.fetchCompany()
        }.onFailure {
            Timber.e(it)
            owner.errorState.value = it.message
        }
    }
}
