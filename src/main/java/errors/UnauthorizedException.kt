package errors

/** The refused-session failure under the name the launch check and the feed loaders catch. */
typealias UnauthorizedException = app.errors.UploadException
