/*
 * Serializer for PostRequestBuilder under a descriptor with three required string elements:
 * description, url and type. serialize writes all three unconditionally, in index order.
 * deserialize collects them in any order and fails with a missing-field error unless all three
 * were seen. Only then does it build the result by assigning the three properties.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object WallPostLinkSerializer : GeneratedSerializer<PostRequestBuilder> {
    /**
     * The false flag marks each element as not optional, which is what lets a missing one be
     * reported by name.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.wall.WallPostLink", WallPostLinkSerializer, 3).also { localClassDesc ->
            localClassDesc.addElement("description", false)
            localClassDesc.addElement("url", false)
            localClassDesc.addElement("type", false)
        }

    override fun serialize(encoder: Encoder, value: PostRequestBuilder) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.description)
        output.encodeStringElement(descriptor,1, value.url)
        output.encodeStringElement(descriptor, 2, value.type)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PostRequestBuilder {
        val input = decoder.beginStructure(descriptor)
        var index: Int
        var readAll = true
         var description: String = ""
         var url: String = ""
         var type: String = ""
        // Bits 0, 1 and 2 stand for description, url and type; a repeated element overwrites its
        // earlier value and sets the same bit again.
        var bitMask = 0
         while (readAll) {
            index = input.decodeElementIndex(descriptor)
             when (index) {
                CompositeDecoder.DECODE_DONE -> {
                    readAll = false
                }
                0 -> {
                    description = input.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0b0000_0001
                }
                1 -> {
                    url = input.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0b0000_0010
                }
                 2 -> {
                     type =input.decodeStringElement(descriptor, 2)
                     bitMask = bitMask or 0b0000_0100
                 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // all three elements are required
        if (bitMask != 0b0000_0111) throwMissingFieldException(bitMask, 0b0000_0111, descriptor)
         // Reached only with all three strings decoded, so the empty initial values of the locals
         // never reach the result.
         return PostRequestBuilder().apply {
            this.description = description
            this.url = url
            this.type = type
        }
    }

    /**
     * Three non-null string serializers, one per element index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
