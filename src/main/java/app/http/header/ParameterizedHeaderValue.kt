/*
 * Holds a header value made of a name followed by name=value parameters and writes it back as
 * header text. The constructor rejects any parameter whose name fails the token68 pattern.
 * toHeaderString picks one of three value encodings from EnumOrdinals.ordinal(encoding). Equality
 * ignores the case of the name but compares the parameter list exactly and in order.
 */
package app.http.header

import app.data2.HeaderParameter
import app.data2.ParameterValueEncoder
import app.data2.PrefsStore
import enums.EnumOrdinals
import io.ktor.http.parsing.ParseException
import java.util.Locale

class ParameterizedHeaderValue(
    name: String,
    public val encoding: Int,
    public val parameters: List<HeaderParameter>
) : HeaderValue(name) {

    init {
        for (parameter in parameters) {
            if (!HeaderTokenChecker.token68Pattern.matches(parameter.name)) {
                throw ParseException("Parameter name should be a token")
            }
        }
    }

    override fun toHeaderString(): String {
        // With no parameters only the name is returned, so there is no trailing space.
        if (parameters.isEmpty()) {
            return name
        }

        // The name and a space form the prefix and parameters are joined with ", ". For example,
        // name "Basic" with a=1 and b=2 gives "Basic a=1, b=2" when neither value needs quoting.
        return parameters.joinToString(", ", name + " ") {

            it.name + '=' + when (EnumOrdinals.ordinal(encoding)) {
                // Mode 0 quotes a value only when PrefsStore.needsQuote says so, mode 1 always
                // quotes, and mode 2 runs the value through ParameterValueEncoder.
                0 -> {
                    val value = it.value
                    val p0 = PrefsStore.quoteChars
                    if (PrefsStore.needsQuote(value)) {
                        PrefsStore.quote(value)
                    } else {
                        value
                    }
                }
                1 -> {
                    PrefsStore.quote(it.value)
                }
                2 -> {
                    ParameterValueEncoder.encode(it.value, false)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ParameterizedHeaderValue) return false
        return other.name.equals(name, ignoreCase = true) && other.parameters == parameters
    }

    override fun hashCode(): Int {
        // Lowercases the name under Locale.ROOT to mirror the ignore-case name check in equals.
        return listOf(name.lowercase(Locale.ROOT), parameters).hashCode()
    }
}
