/*
 * Stores the profile API's company data in fieldNames, logging any thrown error instead of
 * rethrowing it.
 */
package app.profile

import timber.log.Timber

class FetchItemsCoroutine(
    private val owner: ProfileViewModel
) {

    suspend operator fun invoke() {
        try {
            owner.fieldNames = owner.profileApi.fetchCompany()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}
