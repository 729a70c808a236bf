package app.settings

/** One stored label by kind (ResultStatusMap), under the name the label loaders use. */
typealias LanguageTextQuery = ResultStatusMap
