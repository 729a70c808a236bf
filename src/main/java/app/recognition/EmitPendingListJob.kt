package app.recognition

/**
 * Emits the current extra items on the search requests flow.
 */
suspend fun MainViewModel.emitPendingList() {
        // Same body as emitResultList and emitItems; publishes extraItems as it is.
        searchRequests.emit(extraItems)
    }
