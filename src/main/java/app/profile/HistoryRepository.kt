package app.profile

/** The notification settings view model under the name its update job uses. */
typealias HistoryRepository = HistoryStore
