package viewmodels

/** The notification settings screen's view model: app.profile.HistoryStore. */
typealias HistoryRepository = app.profile.HistoryStore
