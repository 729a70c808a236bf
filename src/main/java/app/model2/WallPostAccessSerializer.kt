/*
 * Converts WallPostAccess to and from any kotlinx.serialization format, one element at a time.
 * serialize writes each of the two strings only when it is not the empty default or when the
 * format asks for defaults. deserialize reads elements in whatever order the decoder reports them
 * and records which ones arrived in a bit mask. It passes that mask to the WallPostAccess
 * secondary constructor, so fields that are absent become empty strings. The indices 0 and 1 must
 * match across the descriptor, both methods and the mask bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object WallPostAccessSerializer : GeneratedSerializer<WallPostAccess> {
    /**
     * Both elements are registered as optional, so a decoder accepts input that leaves out either
     * one.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPostAccess", this, 2).apply {
        addElement("type", true)
        addElement("guid", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer())

    override fun serialize(encoder: Encoder, value: WallPostAccess) {
        val wallPostAccess = value
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // An empty type is skipped because deserialize restores exactly that value when bit 1
        // stays clear, so the round trip keeps it.
        if (output.shouldEncodeElementDefault(descriptor, 0) || wallPostAccess.type != "") {
            output.encodeStringElement(descriptor, 0, wallPostAccess.type)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || wallPostAccess.guid != "") {
            output.encodeStringElement(descriptor, 1, wallPostAccess.guid)
        }
        output.endStructure(descriptor)

    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): WallPostAccess {
        // Bit 1 records type and bit 2 records guid. For example, input holding only guid ends
        // with mask 2, so the constructor sets type to the empty string and never touches the null
        // local.
        var bitMask0 = 0
        var type: String? = null
        var guid: String? = null
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    type = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    guid = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return WallPostAccess(bitMask0, type, guid)
    }
}
