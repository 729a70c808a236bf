package app.profile

import timber.log.Timber

suspend fun RewardsViewModel2.loadItems() {
    try {
        val items = prefs.fetchCompany()
        selectedTabs = items
        refreshTabs()
    } catch (e: Throwable) {
        // Failures are only logged, and selectedTabs keeps its earlier items.
        Timber.e(e)
    }
}
