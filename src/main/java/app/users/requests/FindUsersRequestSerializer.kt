/*
 * Reads and writes FindUsersRequest through kotlinx.serialization with three optional elements:
 * skip (0), take (1) and userGuids (2). The list element uses the serializer stored in
 * FindUsersRequest.fieldSerializers[2], cast to a MutableList<String> serializer and wrapped as
 * nullable in childSerializers. serialize omits values equal to their defaults unless the encoder
 * asks for defaults. deserialize tracks arrived elements in a bit mask, then fills a
 * default-constructed request through its var properties.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FindUsersRequestSerializer : GeneratedSerializer<FindUsersRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.FindUsersRequest", this, 3).apply {
        addElement("skip", true)
        addElement("take", true)
        addElement("userGuids", true)
    }

    override fun serialize(encoder: Encoder, obj: FindUsersRequest) {
        var output: CompositeEncoder = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.skip != 0) {
            output.encodeIntElement(descriptor, 0, obj.skip)
        }
        // take's default is 30, so a take of 30 is left out unless the encoder asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || obj.take != 30) {
            output.encodeIntElement(descriptor, 1, obj.take)
        }
        // null is the default, so any non-null list, empty or not, is written. The nullable call
        // also lets a null go out when defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 2) || obj.userGuids != null) {
            output.encodeNullableSerializableElement(descriptor, 2, FindUsersRequest.fieldSerializers[2] as KSerializer<MutableList<String>>, obj.userGuids)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FindUsersRequest {
        var userGuidsSerializer: KSerializer<MutableList<String>>
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        userGuidsSerializer = FindUsersRequest.fieldSerializers[2] as KSerializer<MutableList<String>>
        var loop: Boolean = true
        // Each bit marks an element that was present in the input.
        var bitMask0: Int = 0
        var userGuids: MutableList<String>? = null
        var skip: Int = 0
        // take starts at 0 here, but the default 30 is restored below whenever the take element
        // was absent.
        var take: Int = 0
        loop@ while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    skip = input.decodeIntElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    take = input.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    // The list decoded so far (null on first sight) is passed along. An explicit
                    // null in the input still sets bit 4 and yields null, the same result as
                    // leaving the element out.
                    userGuids = input.decodeNullableSerializableElement(descriptor, 2, userGuidsSerializer, userGuids)
                    bitMask0 = bitMask0 or 4
                }
                CompositeDecoder.DECODE_DONE -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The request is filled property by property. For example, input carrying only take 50
        // gives bitMask0 = 2, so skip becomes 0, take 50 and userGuids null.
        val request: FindUsersRequest = FindUsersRequest()
        request.skip = if (bitMask0 and 1 == 0) 0 else skip
        request.take = if (bitMask0 and 2 == 0) 30 else take
        request.userGuids = if (bitMask0 and 4 == 0) null else userGuids
        return request
    }

    /**
     * Index order must match descriptor; the list serializer is made nullable because userGuids
     * may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(IntSerializer, IntSerializer, (FindUsersRequest.fieldSerializers[2] as KSerializer<MutableList<String>>?)!!.nullable)

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
