package app.user

/** The user the users service returns, under the names its callers use. */
typealias FileCache = User
typealias UserProfile = User
