/*
 * Stores the fetched language first, then the fetched verbiage.
 */
package app.viewmodel

internal suspend fun LanguageViewModel.loadStrings() {
    val locResult = repository.fetchVerbiageLanguage()
    language = locResult
    verbiage = repository.fetchVerbiageOnce()
}
