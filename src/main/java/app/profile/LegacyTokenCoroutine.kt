/*
 * Sets profile.isLegacy from the company state and caches the settings result, logging any
 * failure.
 */
package app.profile

import timber.log.Timber

suspend fun MainViewModel.loadLegacyToken() {
    try {
        val isLegacyCompany = tokenProvider.fetchCompanyState()
        profile.isLegacy = isLegacyCompany == "Legacy360"
        val flowToken = dataRepository.fetchSettings()
        cachedToken = flowToken
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
