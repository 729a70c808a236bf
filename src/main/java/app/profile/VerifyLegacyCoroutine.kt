/*
 * Asks the owner's remoteSource for the company state inside a try block, logging any thrown error
 * with Timber.
 */
package app.profile

import timber.log.Timber

class VerifyLegacyCoroutine(
    private val owner: SettingsViewModel3
) {

    suspend operator fun invoke() {
        try {
            val company = owner.remoteSource.fetchCompanyState()
            // the comparison result is not used
            company == "Legacy360"
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}
