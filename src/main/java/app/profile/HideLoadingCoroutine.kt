/*
 * Signals that loading has finished by emitting false on the view model's events.
 */
package app.profile

class HideLoadingCoroutine(private val repository: AuthViewModel3) { suspend fun run() {
    repository.events.emit(false)
}}
