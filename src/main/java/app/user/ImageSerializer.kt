/*
 * Serializer for Image that requires both fields in the input. serialize always writes size and
 * then url. deserialize accepts the two elements in any order and records each one in a bit mask.
 * It rejects input that lacks either field or carries an index other than 0 or 1. Both directions
 * take their element names and indices from the one descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.user

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ImageSerializer : GeneratedSerializer<Image> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.users.Image", this, 2).apply {
                // The false flag marks each element as required. That is why serialize writes both
                // unconditionally and deserialize insists on both bits.
                addElement("size", false);
                addElement("url", false);
            }

    override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        return arrayOf(
                String.serializer(),
                String.serializer(),
        )
    }

    override fun serialize(encoder: Encoder, value: Image) {
        val output = encoder.beginStructure(descriptor);
        output.encodeStringElement(descriptor, 0, value.size)
        output.encodeStringElement(descriptor, 1, value.url)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Image {
        val input = decoder.beginStructure(descriptor);
        // Bit 0 marks that size was read and bit 1 that url was read; each local stays null until
        // its element arrives.
        var bitField0 = 0;
        var local0: String? = null;
        var local1: String? = null;
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop;
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0);
                    bitField0 = bitField0 or (0x1);
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1);
                    bitField0 = bitField0 or (0x1 shl 1)
                }
                else -> throw UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        // Example: input with only url gives bitField0 = 0x2, and 0x3 and 0x2 = 0x2, so the
        // missing-field error is raised.
        if (0x3 != (0x3 and bitField0)) throwMissingFieldException(
                bitField0,
                0x3,
                descriptor
        );
        val result = Image()
        // These assertions hold because reaching this point means both bits were set, and each bit
        // is set only right after its string was decoded.
        result.size = local0!!;
        result.url = local1!!;
        return result;
    }
}
