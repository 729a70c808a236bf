package app.profile

class InitialLoadCoroutine(private val repository: AuthViewModel3) { suspend fun run() {
    repository.store.refresh()
    repository.cache.refresh()
    repository.prefs.refresh()
    // True is emitted only after all three refreshes return. A throw from any of them skips the
    // emit.
    repository.events.emit(true)
}}
