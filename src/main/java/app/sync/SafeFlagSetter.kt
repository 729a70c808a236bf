/*
 * Sets the legacy flag from the company state; any failure is only logged, leaving the flag
 * unchanged.
 */
package app.sync

import timber.log.Timber

internal class SafeFlagSetter(private val owner: GroupFilterViewModel) {
    suspend fun set() {
        try {
            owner.legacyFlag = owner.companyRepository.fetchCompanyState() == "Legacy360"
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}
