/*
 * Loads the company list into the view model's items, logging failures and keeping the old list.
 */
package app.profile

import timber.log.Timber

internal class ListLoadJob(private val owner: WallViewModel) {
    suspend fun run() {
        try {
            val list = owner.userRepository.fetchCompany()
            owner.items = list
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
