/*
 * Puts remoteSource's company data into the owner's items; when the call throws, items keep their
 * old value.
 */
package app.profile

import timber.log.Timber

class LoadListCoroutine(
    private val owner: SettingsViewModel3
) {

    suspend operator fun invoke() {
        try {
            owner.items = owner.remoteSource.fetchCompany()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}
