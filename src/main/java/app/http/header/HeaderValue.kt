package app.http.header

/** An authorization header value: a scheme [name] and what follows it. */
abstract class HeaderValue(val name: String) {
    /** The value as sent in the header, scheme first. */
    abstract fun toHeaderString(): String
}

internal object HeaderTokenChecker {
    /** A token68 (RFC 7235): letters, digits and -._~+/ then optional '=' padding. */
    val token68Pattern = Regex("[a-zA-Z0-9\\-._~+/]+=*")
}
