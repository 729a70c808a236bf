/*
 * Converts FindUserQuerySortBy to and from any kotlinx.serialization format as a structure with
 * two optional elements: field at index 0 and direction at index 1. The file-level suppression and
 * opt-in let it use library-internal classes such as PluginGeneratedSerialDescriptor and
 * IntSerializer. serialize writes only the elements the encoder asks for or that differ from their
 * defaults. deserialize reads elements in whatever order the decoder reports them, records
 * arrivals in a bit mask, and fills the rest from the same defaults the data class declares.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object FindUserQuerySortBySerializer : GeneratedSerializer<FindUserQuerySortBy> {
    /**
     * The descriptor is built with this serializer, so its element descriptors come from
     * childSerializers. The true flag marks each element optional, so input that omits it still
     * decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.http.requests.users.FindUserQuerySortBy", this, 2).apply {
        addElement("field", true)
        addElement("direction", true)
    }

    override fun serialize(encoder: Encoder, obj: FindUserQuerySortBy) {
        var output: CompositeEncoder = encoder.beginStructure(descriptor)
        // An element is skipped when the encoder does not ask for defaults and the value equals
        // its default. For example, FindUserQuerySortBy("FirstName", 0) then writes an empty
        // structure, while direction 1 writes only index 1.
        if (output.shouldEncodeElementDefault(descriptor, 0) || obj.field != "FirstName") {
            output.encodeStringElement(descriptor, 0, obj.field)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || obj.direction != 0) {
            output.encodeIntElement(descriptor, 1, obj.direction)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FindUserQuerySortBy {
        var input: CompositeDecoder = decoder.beginStructure(descriptor)
        var loop: Boolean = true
        var field: String? = null
        // These starting values are placeholders; the bit mask alone decides whether they or the
        // defaults reach the result.
        var direction: Int = 0
        // Each bit marks an element that was present in the input.
        var bitMask0: Int = 0
        // decodeElementIndex yields element indices until DECODE_DONE; a repeated element simply
        // overwrites the earlier value.
        loop@ while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    field = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    direction = input.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                // DECODE_DONE ends the loop; any index other than 0 or 1 raises
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // For each element, the mask picks either the decoded value or the default. For example,
        // input with only direction 1 gives bitMask0 = 2, so field falls back to "FirstName".
        // field!! cannot fail because bit 1 is set only after field is assigned.
        return FindUserQuerySortBy(field = if (bitMask0 and 1 == 0) "FirstName" else field!!, direction = if (bitMask0 and 2 == 0) 0 else direction)
    }

    /**
     * Element serializers in index order; this must match the addElement order in descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(StringSerializer, IntSerializer)

    /**
     * The class declares no type parameters, so the interface default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
