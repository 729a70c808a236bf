// StringSerializer is internal to the serialization library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.StringSerializer

/**
 * Carries the user guid, company identifier, location and optional language. Every property has a
 * default, so any of them may be left out, and location falls back to "US".
 */
@Serializable
open class DataContext(
    val userGuid: String = "",
    val companyIdentifier: String = "",
    val location: String = "US",
    val language: String? = null
) {

    companion object {

        /**
         * Writes the four properties as elements 0 to 3 of serialDesc. Each element is written
         * when the format asks for defaults or when the value differs from its default. A subclass
         * serializer can call this first and then continue at index 4.
         */
        fun write(self: DataContext, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val shouldEncodeUserGuid = output.shouldEncodeElementDefault(serialDesc, 0)
            val shouldEncodeUserGuid2 = (self.userGuid != "")
            if (shouldEncodeUserGuid || shouldEncodeUserGuid2) {
                output.encodeStringElement(serialDesc, 0, self.userGuid)
            }

            val shouldEncodeCompanyIdentifier = output.shouldEncodeElementDefault(serialDesc, 1)
            val shouldEncodeCompanyIdentifier2 = (self.companyIdentifier != "")
            if (shouldEncodeCompanyIdentifier || shouldEncodeCompanyIdentifier2) {
                output.encodeStringElement(serialDesc, 1, self.companyIdentifier)
            }

            val shouldEncodeLocation = output.shouldEncodeElementDefault(serialDesc, 2)
            // Location's default is "US", not the empty string, so a location of "US" is left out
            // unless the format encodes defaults.
            val shouldEncodeLocation2 = (self.location != "US")
            if (shouldEncodeLocation || shouldEncodeLocation2) {
                output.encodeStringElement(serialDesc, 2, self.location)
            }

            val shouldEncodeLanguage = output.shouldEncodeElementDefault(serialDesc, 3)
            // Language is nullable, so it goes through the nullable element call with
            // StringSerializer and is skipped when null.
            val shouldEncodeLanguage2 = (self.language != null)
            if (shouldEncodeLanguage || shouldEncodeLanguage2) {
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, self.language)
            }
        }
    }
}
