/*
 * Serializer for WallPostReference with two optional string elements, type at index 0 and value at
 * index 1. serialize omits an empty string unless the format asks for defaults. deserialize reads
 * the elements in any order, then assigns both properties, using "" for an unseen one. As a
 * result, the lateinit properties of the decoded object are always initialized.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object WallPostReferenceSerializer : GeneratedSerializer<WallPostReference> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPostReference", WallPostReferenceSerializer, 2).also { localClassDesc ->
            localClassDesc.addElement("type", true)
            localClassDesc.addElement("value", true)
        }

    override fun serialize(encoder: Encoder, value: WallPostReference) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Reading value.type here throws if the property was never assigned, since it is lateinit.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != "") output.encodeStringElement(descriptor,0, value.type)
        // Example: with defaults not encoded, type "post" and value "" encode as just the type
        // element, and decoding that restores value as "".
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.value != "") output.encodeStringElement(descriptor,1, value.value)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WallPostReference {
        val input = decoder.beginStructure(descriptor)
        var index: Int;
        var readAll = true
        var type: String; type = ""
        var value_: String; value_= ""
        // Bit 0 marks type as seen and bit 1 marks value.
        var bitMask:Int = 0
        while (readAll) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readAll = false
                }
                0 -> {
                    type = input.decodeStringElement(descriptor,0)
                    bitMask = bitMask or 0b0000_0001
                }
                1 -> {
                    value_ = input.decodeStringElement(descriptor,1)
                    bitMask = bitMask or 0b0000_0010
                }
                else -> {
                    // Raised for any index other than 0 or 1.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        return WallPostReference().apply {
            // Both branches assign, which is what moves each lateinit property out of its
            // uninitialized state.
            if ((bitMask and 0b0000_0001) == 0) this.type = "" else this.type = type
            if ((bitMask and 0b0000_0010) == 0) this.value = "" else this.value = value_
        }
    }

    /**
     * One string serializer per element, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
