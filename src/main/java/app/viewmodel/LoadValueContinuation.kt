/*
 * Suspends to fetch verbiage once from the repository.
 */
package app.viewmodel

internal suspend fun VerbiageViewModel.loadValue() {
    val value = repository.fetchVerbiageOnce()
}
