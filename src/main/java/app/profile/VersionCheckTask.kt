/*
 * Sets the home view model's isLegacy flag when the platform equals "Legacy360"; failures are only
 * logged.
 */
package app.profile

import timber.log.Timber

internal class VersionCheckTask(
  private val stepOwner: HomeViewModel,
) {
  suspend fun run() {
    try {
      val value = stepOwner.repository.getPlatform()
      stepOwner.isLegacy = (value == "Legacy360")
    } catch (e: Throwable) {
      Timber.e(e)
    }
  }
}
