/*
 * Holds a header value made of a name and one token68 blob, which is checked against the token68
 * pattern on construction and written as name, space, blob. Equality ignores case in both the name
 * and the blob.
 */
package app.http.header

import io.ktor.http.parsing.ParseException
import java.util.Locale

class Token68HeaderValue(name: String, blob: String) : HeaderValue(name) {
    val token68: String = blob

    init {
        if (!HeaderTokenChecker.token68Pattern.matches(token68)) {
            throw ParseException("Invalid blob value: it should be token68")
        }
    }

    override fun toHeaderString(): String {
        return name + " " + token68
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Token68HeaderValue) return false
        return other.name.equals(name, ignoreCase = true) && other.token68.equals(token68, ignoreCase = true)
    }

    override fun hashCode(): Int {
        // Lowercases both parts under Locale.ROOT, matching the ignore-case comparison in equals.
        return listOf(name.lowercase(Locale.ROOT), token68.lowercase(Locale.ROOT)).hashCode()
    }
}
