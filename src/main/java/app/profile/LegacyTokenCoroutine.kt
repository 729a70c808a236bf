package app.profile

import timber.log.Timber

suspend fun MainViewModel.loadLegacyToken() {
    try {
        val isLegacyCompany = getLegacyTokenUseCase.getCompanyType()
        // Only the exact string "Legacy360" marks the profile as legacy.
        profile.isLegacy = isLegacyCompany == "Legacy360"
        val flowToken = getTokenUseCase.getToken()
        cachedToken = flowToken
    } catch (e: Throwable) {
        // If getToken fails, isLegacy is already updated but cachedToken keeps its old value.
        Timber.e(e)
    }
}
