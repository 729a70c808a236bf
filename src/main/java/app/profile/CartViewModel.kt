package app.profile

/** The profile screen's name for its view model. */
typealias CartViewModel = CartStore
