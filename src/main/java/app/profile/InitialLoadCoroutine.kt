/*
 * Clears the stored company, verbiage and settings, then emits true on events.
 */
package app.profile

class InitialLoadCoroutine(private val repository: AuthViewModel3) { suspend fun run() {
    repository.store.clearCompany()
    repository.cache.clearVerbiage()
    repository.prefs.clearSettings()
    repository.events.emit(true)
}}
