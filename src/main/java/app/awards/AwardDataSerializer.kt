// The serializer uses the serialization plugin's internal helpers directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.awards

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializes AwardData as a structure of two optional string elements, name at index 0 and value
 * at index 1, with the empty string as the default for both.
 */
object AwardDataSerializer : GeneratedSerializer<AwardData> {
    /**
     * Both elements are added as optional, so a decoder accepts input that lacks either key; the
     * element count 2 must match the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.awards.AwardData", this, 2).apply {
        addElement("name", true)
        addElement("value", true)
    }

    /**
     * Serializers are listed in descriptor index order, one per element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: AwardData) {
        val output = encoder.beginStructure(descriptor)
        // An element is written when it differs from its empty-string default or when the format
        // asks for defaults; e.g. a name of "" is skipped under a format that omits defaults,
        // while "Gold" is always written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != "") {
            output.encodeStringElement(descriptor, 0, value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.value != "") {
            output.encodeStringElement(descriptor, 1, value.value)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AwardData {
        val input = decoder.beginStructure(descriptor)
        var name = ""
        var value = ""
        // Each seenMask bit records that an element was decoded: 1 for name, 2 for value.
        var seenMask = 0
        var index: Int

        loop@ while (true) {
            // Loops until the decoder reports DECODE_DONE; any index other than 0, 1 or
            // DECODE_DONE ends in UnknownFieldException.
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    input.endStructure(descriptor)
                    break@loop
                }
                0 -> {
                    name = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    value = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        return AwardData(
            name = if (seenMask and 1 == 0) "" else name,
            value = if (seenMask and 2 == 0) "" else value
        )
    }
}
