/*
 * Stores the given user id through the view model's secure preferences.
 */
package app.profile

class SaveUserIdContinuation(val viewModel: SettingsViewModel3, val userId: String) {
    suspend operator fun invoke() {
        viewModel.securePref.saveUserId(userId)
    }
}
