/*
 * Suspends to fetch verbiage once from the repository.
 */
package app.viewmodel

internal suspend fun DraftStore.loadProfile() {
    val verbiage = repository.fetchVerbiageOnce()
}
