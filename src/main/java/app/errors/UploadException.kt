package app.errors

/**
 * A call that the server refused because the session is no longer valid (HTTP 401): the view
 * models' jobs catch it to log the user out instead of showing an error.
 */
open class UploadException(message: String? = null) : Exception(message)
