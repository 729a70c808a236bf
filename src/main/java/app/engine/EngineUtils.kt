package app.engine

/** Header names whose values are sent one header line each instead of joined with commas. */
internal object EngineUtils {
    val separateValueHeaders = setOf("Date", "Expires", "Last-Modified", "If-Modified-Since", "If-Unmodified-Since")
}
