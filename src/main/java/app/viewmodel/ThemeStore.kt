package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.VerbiageRepository

/**
 * A view model of the hilt map (switch id 39) over the labels; no screen names it. Its label jobs
 * (loadStrings, loadValue) name it LanguageViewModel and VerbiageViewModel.
 */
class ThemeStore(val verbiageRepository: VerbiageRepository) : ViewModel() {
    val repository: VerbiageRepository get() = verbiageRepository
    /** The labels loadStrings reads. */
    var language = ""
    var verbiage = ""
}

typealias LanguageViewModel = ThemeStore
typealias VerbiageViewModel = ThemeStore
