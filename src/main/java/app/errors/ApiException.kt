package app.errors

/** The refused-session failure under the name the comment and redeem jobs catch. */
typealias ApiException = UploadException
