package app.recognition

/**
 * Emits the current extra items on the search requests flow.
 */
suspend fun MainViewModel.emitResultList() {
        // Same body as emitPendingList and emitItems; publishes extraItems as it is.
        searchRequests.emit(extraItems)
    }
