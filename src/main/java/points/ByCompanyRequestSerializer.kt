/*
 * Converts ByCompanyRequest to and from a two-element kotlinx.serialization structure. serialize
 * writes companyIdentifier (index 0) and then location (index 1), leaving out a value equal to its
 * default unless the encoder asks for defaults. deserialize takes elements in whatever order the
 * decoder yields them and records each seen index as a bit. It then passes the mask and the values
 * to ByCompanyRequest's seen-constructor, which fills in defaults for unset bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package points

import kotlinx.serialization.UnknownFieldException

import kotlinx.serialization.KSerializer

import kotlinx.serialization.descriptors.SerialDescriptor

import kotlinx.serialization.encoding.Decoder

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

import kotlinx.serialization.encoding.Encoder

object ByCompanyRequestSerializer : GeneratedSerializer<ByCompanyRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.example.app.http.requests.points.ByCompanyRequest", this, 2).apply {
            // Both elements are optional, so input may omit either one and the seen-constructor
            // supplies its default.
            addElement("companyIdentifier", true)
            addElement("location", true)
        }

    override fun serialize(encoder: Encoder, value: ByCompanyRequest) {
        val pluginGeneratedSerialDescriptor = descriptor
        val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // A value equal to its default ("") is left out unless output.shouldEncodeElementDefault returns true. The default
        // must match ByCompanyRequest's seen-constructor.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.companyIdentifier != "") {
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.companyIdentifier)
        }
        // The default for location is "US", not "", which matches the seen-constructor.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.location != "US") {
            output.encodeStringElement(pluginGeneratedSerialDescriptor, 1, value.location)
        }
        output.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun deserialize(decoder: Decoder): ByCompanyRequest {
        val pluginGeneratedSerialDescriptor = descriptor
        val dec = decoder.beginStructure(pluginGeneratedSerialDescriptor)
        var i = 0
        var loopEnabled = true
        var companyIdentifier: String? = null
        var location: String? = null
        while (loopEnabled) {
            val index = dec.decodeElementIndex(pluginGeneratedSerialDescriptor)
            // -1 means no elements remain; any index other than 0 or 1 throws
            // UnknownFieldException.
            if (index == -1) {
                loopEnabled = false
            } else if (index == 0) {
                companyIdentifier = dec.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
                i = i or 1
            } else if (index == 1) {
                location = dec.decodeStringElement(pluginGeneratedSerialDescriptor, 1)
                i = i or 2
            } else {
                throw UnknownFieldException(index)
            }
        }
        dec.endStructure(pluginGeneratedSerialDescriptor)
        // Input holding only location gives i = 2, so companyIdentifier becomes "" and location
        // keeps the decoded value.
        return ByCompanyRequest(i, companyIdentifier, location)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // There is one serializer per element, in descriptor order.
        return arrayOf<KSerializer<*>>(stringSerializer, stringSerializer)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
