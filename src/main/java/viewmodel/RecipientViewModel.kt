package viewmodel

/** The recipient screen's view model: the recipient search and selection of app.recognition.MainViewModel. */
typealias RecipientViewModel = app.recognition.MainViewModel
