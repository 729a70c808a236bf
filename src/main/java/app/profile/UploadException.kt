package app.profile

/** The refused-session failure (app.errors.UploadException) under the name this package catches. */
typealias UploadException = app.errors.UploadException
