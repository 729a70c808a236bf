package app.viewmodel

/** The recognition-type sheet's name for its view model. */
typealias RecognitionTypeViewModel = CategoryViewModel
