/*
 * Emits false on the view model's events, ending the loading signal.
 */
package app.profile

class ResetLoadingCoroutine(private val repository: AuthViewModel3) { suspend fun run() {
    repository.events.emit(false)
}}
