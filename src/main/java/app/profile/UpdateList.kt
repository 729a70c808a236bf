package app.profile

import timber.log.Timber

internal suspend fun updateList(vm: PageViewModel) {
    try {
        vm.cacheHelper.companyFeatures = vm.userStore.fetchCompany()
    } catch (e: Throwable) {
        Timber.e(e)
        // The message goes to messageEvents, and companyFeatures keeps its previous value.
        vm.messageEvents.emit("${e.message}")
    }
}
