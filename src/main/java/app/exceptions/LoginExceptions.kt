package app.exceptions

/** The server refused the credentials, or the company has the mobile app turned off. */
class AuthFailedException(message: String? = null) : Exception(message)

/** The sign-in service could not be reached. */
class NetworkException(message: String? = null) : Exception(message)

/** The user lacks the permission or the feature the app needs. */
class SessionExpiredException(message: String? = null) : Exception(message)

/** The user's company has disengaged them. */
class NotEngagedException(message: String? = null) : Exception(message)
