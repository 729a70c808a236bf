package app.viewmodel

import androidx.lifecycle.ViewModel
import app.model.LegacyPlusMenuItem
import app.repository.VerbiageRepository
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The recognition-type sheet's view model (RecognitionTypeViewModel is its other name): the menu
 * the sheet builds, and the company's labels for recognition and points, read from the labels store.
 */
class CategoryViewModel(val verbiageRepository: VerbiageRepository) : ViewModel() {
    val menuItems: MutableList<LegacyPlusMenuItem> = mutableListOf()
    var recognitionTitle = ""
    var pointsName = ""
    /** The give-recognition menu title: the company's word for a recognition. */
    val newRecognitionPrompt: String get() = recognitionTitle

    init {
        // The sheet builds its menu from these labels as soon as its view exists, so they are read
        // here.
        runBlocking {
            try {
                recognitionTitle = verbiageRepository.fetchRecognitionText()
                pointsName = verbiageRepository.fetchVerbiageOnce()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
