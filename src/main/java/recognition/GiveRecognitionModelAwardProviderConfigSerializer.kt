/*
 * Reads and writes GiveRecognitionModelAwardProviderConfig by hand through the
 * kotlinx.serialization element API. The descriptor names five optional elements in constructor
 * order. deserialize takes whatever indices the decoder reports, records which ones it saw, and
 * then picks the decoded value or the class default for each. serialize mirrors this, writing an
 * element only when it differs from its default or the encoder asks for defaults, so a round trip
 * that drops defaults still yields an equal object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package recognition

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GiveRecognitionModelAwardProviderConfigSerializer: GeneratedSerializer<GiveRecognitionModelAwardProviderConfig> {
    /**
     * The count 5 must equal the number of addElement calls. The descriptor takes this object, so
     * its element descriptors come from childSerializers. Each true marks an element optional, so
     * input may omit it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.GiveRecognitionModelAwardProviderConfig", GiveRecognitionModelAwardProviderConfigSerializer, 5)
            .apply {
                addElement("awardFeature", true)
                addElement("showPointsMultiplier", true)
                addElement("pointsValue", true)
                addElement("usesFunding", true)
                addElement("pointsMaxQuantity", true)
            }

    /**
     * The order here must match the addElement order, and the nullable wrappers sit on the three
     * elements whose properties are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Boolean.serializer().nullable,
            Double.serializer().nullable,
            Boolean.serializer(),
            Long.serializer().nullable,
        )
    }

    /**
     * Example: input carrying only pointsValue 5.0 sets just bit 0b100, so the result has
     * awardFeature "", usesFunding false, pointsValue 5.0 and null for the other two.
     */
    override fun deserialize(decoder: Decoder): GiveRecognitionModelAwardProviderConfig {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        var awardFeature: String? = null
        var showPointsMultiplier: Boolean? = null
        var pointsValue: Double? = null
        var usesFunding = false
        var pointsMaxQuantity: Long? = null
        // Bit n of index is set once element n has been read.
        var index = 0

        while (reading) {
            // DECODE_DONE ends the loop, and any index other than 0 to 4 throws
            // UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                0 -> {
                    awardFeature = input.decodeStringElement(descriptor, 0)
                    index = index or 0b1
                }
                1 -> {
                    // The value read so far is passed back as the previous value, so a repeated
                    // key reaches the decoder along with the earlier result.
                    showPointsMultiplier = input.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), showPointsMultiplier)
                    index = index or 0b10
                }
                2 -> {
                    pointsValue = input.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), pointsValue)
                    index = index or 0b100
                }
                3 -> {
                    usesFunding = input.decodeBooleanElement(descriptor, 3)
                    index = index or 0b1000
                }
                4 -> {
                    pointsMaxQuantity = input.decodeNullableSerializableElement(descriptor, 4, Long.serializer(), pointsMaxQuantity)
                    index = index or 0b10000
                }
                DECODE_DONE -> reading = false
                else -> throw UnknownFieldException(i)
            }
        }

        // The !! on awardFeature holds because its bit is set only right after it is assigned a
        // non-null string.
        input.endStructure(descriptor)
        return GiveRecognitionModelAwardProviderConfig(
            if (index and 0b1 == 0) "" else awardFeature!!,
            if (index and 0b10 == 0) null else showPointsMultiplier,
            if (index and 0b100 == 0) null else pointsValue,
            if (index and 0b1000 == 0) false else usesFunding,
            if (index and 0b10000 == 0) null else pointsMaxQuantity
        )
    }

    /**
     * Each element is written when it differs from its class default or when
     * shouldEncodeElementDefault asks for defaults. For example, usesFunding false is left out
     * unless defaults are requested.
     */
    override fun serialize(encoder: Encoder, value: GiveRecognitionModelAwardProviderConfig) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.awardFeature != "") {
            output.encodeStringElement(descriptor, 0, value.awardFeature)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.showPointsMultiplier != null) {
            output.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.showPointsMultiplier)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.pointsValue != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.pointsValue)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.usesFunding) {
            output.encodeBooleanElement(descriptor, 3, value.usesFunding)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.pointsMaxQuantity != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Long.serializer(), value.pointsMaxQuantity)
        }
        output.endStructure(descriptor)
    }
}
