/*
 * Marks vm.isRejected true only when the company state equals "Legacy360"; failures are only
 * logged.
 */
package app.profile

import timber.log.Timber

internal suspend fun fetchLegacyFlag(vm: SettingsViewModel) {
    try {
        vm.isRejected = vm.profileRepository.fetchCompanyState() == "Legacy360"
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
