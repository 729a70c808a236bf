package app.profile

import timber.log.Timber

suspend fun RewardsViewModel2.loadItems() {
    try {
        val items = repository.getEnabledItems()
        _tabs = items
        refreshTabs()
    } catch (e: Throwable) {
        // Failures are only logged, and _tabs keeps its earlier items.
        Timber.e(e)
    }
}
