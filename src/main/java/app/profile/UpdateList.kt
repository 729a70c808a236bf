/*
 * Fills the page view model with company features, the legacy flag, the site domain and the
 * earn-points settings, in that order. The first failure skips the remaining steps, is logged, and
 * its message is emitted on messageEvents.
 */
package app.profile

import app.flow.awaitFirst
import app.settings.ConfigRequest
import timber.log.Timber

internal suspend fun updateList(vm: PageViewModel) {
    try {
        vm.cacheHelper.companyFeatures = vm.userStore.fetchCompany()
        vm.cacheHelper.isLegacy = vm.userStore.fetchCompanyState() == "Legacy360"
        // The company site's domain, the host of a shared post's link.
        vm.pageId = vm.settingsStore.fetchSettings()
        vm.earnPointsSettings = EarnPointsSettings(awaitFirst(ConfigRequest(vm.settingsStore.store.dataStore.data, 8)))
    } catch (e: Throwable) {
        Timber.e(e)
        vm.messageEvents.emit("${e.message}")
    }
}
