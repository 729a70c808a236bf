package app.network

/** The sign-in failure that RecognitionRepository throws, under its package's name. */
typealias NetworkException = app.exceptions.NetworkException
