package app.sync

/** The company's labels for recognition and points (app.viewmodel.CategoryViewModel) under the name the user sheet imports. */
typealias LabelsViewModel = app.viewmodel.CategoryViewModel
