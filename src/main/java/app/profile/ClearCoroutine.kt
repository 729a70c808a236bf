/*
 * Wraps the view model's loadPaths call as one suspend invocation.
 */
package app.profile

class ClearCoroutine (
    private val repository: AuthViewModel
) {
    suspend operator fun invoke() {
        repository.loadPaths()
    }
}
