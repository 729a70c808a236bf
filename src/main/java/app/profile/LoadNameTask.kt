/*
 * Copies the user name from the settings store into the home view model.
 */
package app.profile

internal class LoadNameTask(
  private val stepOwner: HomeViewModel,
) {
  suspend fun run() {
    stepOwner.userName = stepOwner.settingsStore.getUserName()
  }
}
