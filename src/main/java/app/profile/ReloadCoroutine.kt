/*
 * Wraps the view model's applyTheme call as one suspend invocation.
 */
package app.profile

class ReloadCoroutine (
    private val repository: AuthViewModel
) {
    suspend operator fun invoke() {
        repository.applyTheme()
    }
}
