package app.recognition

/**
 * Emits the current extra items on the search requests flow.
 */
suspend fun MainViewModel.emitItems() {
        // Same body as emitPendingList and emitResultList; publishes extraItems as it is.
        searchRequests.emit(extraItems)
    }
