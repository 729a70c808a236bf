/*
 * Reads and writes GiveRecognitionModelPointsFunding as three optional elements in constructor
 * order. deserialize notes which elements the input held and falls back to the class defaults for
 * the rest: empty strings and 0.0. serialize leaves out any element equal to its default unless
 * the encoder asks for defaults. GiveRecognitionModel's companion wraps this object in a
 * ListSerializer for its pointsFundings list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package recognition

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
object GiveRecognitionModelPointsFundingSerializer : GeneratedSerializer<GiveRecognitionModelPointsFunding> {
    /**
     * The count 3 must match the addElement calls below. The order must match childSerializers and
     * the index branches in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.GiveRecognitionModelPointsFunding", GiveRecognitionModelPointsFundingSerializer, 3)
            .apply {
                addElement("fundingTitle", true)
                addElement("pointsFundingRecipientGuid", true)
                addElement("amountLeft", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), Double.serializer())
    }

    override fun deserialize(decoder: Decoder): GiveRecognitionModelPointsFunding {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        var fundingTitle: String? = null
        var pointsFundingRecipientGuid: String? = null
        var amountLeft = 0.0
        // Bit n of index is set once element n has been read.
        var index = 0

        while (reading) {
            // Any index besides 0, 1, 2 and DECODE_DONE throws UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                0 -> {
                    fundingTitle = input.decodeStringElement(descriptor, 0)
                    index = index or 0b1
                }
                1 -> {
                    pointsFundingRecipientGuid = input.decodeStringElement(descriptor, 1)
                    index = index or 0b10
                }
                2 -> {
                    amountLeft = input.decodeDoubleElement(descriptor, 2)
                    index = index or 0b100
                }
                DECODE_DONE -> reading = false
                else -> throw UnknownFieldException(i)
            }
        }

        input.endStructure(descriptor)
        // Example: input with only amountLeft 12.5 sets bit 0b100 alone and yields an empty title
        // and an empty GUID with amountLeft 12.5. The !! calls hold because a bit is set only
        // after its string is assigned.
        return GiveRecognitionModelPointsFunding(
            if (index and 0b1 == 0) "" else fundingTitle!!,
            if (index and 0b10 == 0) "" else pointsFundingRecipientGuid!!,
            if (index and 0b100 == 0) 0.0 else amountLeft
        )
    }

    /**
     * Elements go out in index order, and each one is checked against its default on its own.
     */
    override fun serialize(encoder: Encoder, value: GiveRecognitionModelPointsFunding) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.fundingTitle != "") {
            output.encodeStringElement(descriptor, 0, value.fundingTitle)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.pointsFundingRecipientGuid != "") {
            output.encodeStringElement(descriptor, 1, value.pointsFundingRecipientGuid)
        }
        // amountLeft counts as default only when compareTo reports it equal to 0.0. For example,
        // 12.5 is written, and 0.0 is skipped unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.amountLeft.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 2, value.amountLeft)
        }
        output.endStructure(descriptor)
    }
}
