// The serializer is written out by hand and uses the library's plugin helpers, which are internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Hand-written serializer for DateRange with two nullable DateTime elements, each delegated to
 * DateTimeSerializer. Serialize writes them in index order, and deserialize accepts them in any
 * order.
 */
object DateRangeSerializer : GeneratedSerializer<DateRange> {
    override val descriptor: SerialDescriptor

    init {
        // Both elements are optional, so an input with neither of them decodes to a DateRange of
        // two nulls.
        val serialClassDesc = kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.DateRange", this, 2)
        serialClassDesc.addElement("startDate", true)
        serialClassDesc.addElement("endDate", true)
        descriptor = serialClassDesc
    }

    override fun serialize(encoder: Encoder, value: DateRange) {
        val serialClassDesc = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialClassDesc)
        val self = value
        val serialDesc = serialClassDesc
        // A null date is left out unless the format encodes defaults, because null is its default.
        // A non-null date is always written.
        val shouldEncodeStartDate = output.shouldEncodeElementDefault(serialDesc, 0)
        val shouldEncodeStartDate2 = (self.startDate != null);
        if (shouldEncodeStartDate || shouldEncodeStartDate2) {
            output.encodeNullableSerializableElement(serialDesc, 0, DateTimeSerializer, self.startDate)
        }

        val shouldEncodeEndDate = output.shouldEncodeElementDefault(serialDesc, 1)
        val shouldEncodeEndDate2 = (self.endDate != null);
        if (shouldEncodeEndDate || shouldEncodeEndDate2) {
            output.encodeNullableSerializableElement(serialDesc, 1, DateTimeSerializer, self.endDate)
        }
        output.endStructure(serialClassDesc)
    }

    /**
     * Both child serializers are nullable, to match the DateTime? properties and the nullable
     * element calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(DateTimeSerializer.nullable, DateTimeSerializer.nullable)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray<KSerializer<*>>()
    }

    override fun deserialize(decoder: Decoder): DateRange {
        val serialClassDesc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialClassDesc)
        // Bit 0x1 marks startDate as read, and 0x2 marks endDate.
        var seenMask0 = 0
        var local0: DateTime? = null
        var local1: DateTime? = null
        var readAll = true
        while (readAll) {
            // -1 ends the loop. An index other than 0 or 1 throws UnknownFieldException.
            val i = input.decodeElementIndex(serialClassDesc)
            when (i) {
                -1 -> readAll = false
                0 -> {
                    // An explicit null in the input still sets the bit, which gives null just as
                    // an absent element would.
                    local0 = input.decodeNullableSerializableElement(serialClassDesc, 0, DateTimeSerializer, local0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(serialClassDesc, 1, DateTimeSerializer, local1)
                    seenMask0 = seenMask0 or 0x2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure is called only after the loop ends with -1, and it closes what
        // beginStructure opened.
        input.endStructure(serialClassDesc)
        // With only endDate present the mask is 0x2, so startDate comes back null and endDate
        // keeps its decoded value.
        return DateRange(
            if (((seenMask0 and 0x1) == 0)) null else local0,
            if (((seenMask0 and 0x2) == 0)) null else local1
        )
    }
}
