/*
 * Holds a code string and a value string with value-based equality, so instances with the same two
 * strings are equal and hash alike, and toString shows both.
 */
package app.settings2

import kotlinx.serialization.Serializable

@Serializable
class LanguageContent() {
    var code: String = ""
    var value: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LanguageContent) return false
        if (code != other.code) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = result * 31 + value.hashCode()
        return result
    }

    override fun toString(): String = "LanguageContent(code=$code, value=$value)"
}
