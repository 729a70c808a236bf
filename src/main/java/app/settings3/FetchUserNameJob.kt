/*
 * Asks the owner's settings repository to fetch its settings state, discarding the result.
 */
package app.settings3

class FetchUserNameJob(private val owner: DirectoryUiState) {
    suspend fun run() {
        owner.settingsRepository.fetchSettingsState()
    }
}
