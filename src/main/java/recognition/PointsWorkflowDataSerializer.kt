/*
 * Maps PointsWorkflowData to and from kotlinx.serialization formats as three optional, nullable
 * elements at indices 0–2. Serialize writes an element only when it is non-null or the format asks
 * for defaults. Deserialize gathers elements into locals and marks each one seen in a bitmask. It
 * then builds a default instance and assigns every property according to the mask. Unlike the
 * serializers for the immutable classes, it fills the result by setting var properties after
 * construction rather than through constructor arguments.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package recognition

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PointsWorkflowDataSerializer : GeneratedSerializer<PointsWorkflowData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.PointsWorkflowData", this, 3).apply {
            addElement("levelPointsMultiplier", true)
            addElement("categoryPointsMultiplier", true)
            addElement("pointsFundingRecipientGuid", true)
        }

    override fun serialize(encoder: Encoder, value: PointsWorkflowData) {
        val output = encoder.beginStructure(descriptor)
        val old = output.shouldEncodeElementDefault(descriptor, 0)
        // A null multiplier is skipped unless the format requests defaults, in which case an
        // explicit null is written.
        if (old || value.levelPointsMultiplier != null) {
            val levelPointsMultiplier = value.levelPointsMultiplier
            val doubleSerializer = Double.serializer()
            // Double.serializer() passed to the nullable-element call handles both a number and
            // null.
            output.encodeNullableSerializableElement(descriptor, 0, doubleSerializer, levelPointsMultiplier)
        }
        val old2 = output.shouldEncodeElementDefault(descriptor, 1)
        if (old2 || value.categoryPointsMultiplier != null) {
            val categoryPointsMultiplier = value.categoryPointsMultiplier
            val doubleSerializer = Double.serializer()
            output.encodeNullableSerializableElement(descriptor, 1, doubleSerializer, categoryPointsMultiplier)
        }
        val old3 = output.shouldEncodeElementDefault(descriptor, 2)
        if (old3 || value.pointsFundingRecipientGuid != null) {
            val pointsFundingRecipientGuid = value.pointsFundingRecipientGuid
            val stringSerializer = String.serializer()
            output.encodeNullableSerializableElement(descriptor, 2, stringSerializer, pointsFundingRecipientGuid)
        }
        output.endStructure(descriptor)
    }

    /**
     * The loop reads elements in whatever order the input provides; -1 ends it and any other
     * unexpected index throws.
     */
    override fun deserialize(decoder: Decoder): PointsWorkflowData {
        val beginStructure = decoder.beginStructure(descriptor)
        var levelPointsMultiplier: Double? = null
        var categoryPointsMultiplier: Double? = null
        var pointsFundingRecipientGuid: String? = null
        // one bit per element that was present in the input
        var seenMask = 0
        var readAll = true
        while (readAll) {
            val decodeAllElements = beginStructure.decodeElementIndex(descriptor)
            if (decodeAllElements == -1) {
                readAll = false
            } else if (decodeAllElements == 0) {
                // The current local is passed as the previous value. A repeated key overwrites the
                // earlier decode.
                levelPointsMultiplier = beginStructure.decodeNullableSerializableElement(
                    descriptor, 0, Double.serializer(), levelPointsMultiplier)
                seenMask = seenMask or 1
            } else if (decodeAllElements == 1) {
                categoryPointsMultiplier = beginStructure.decodeNullableSerializableElement(
                    descriptor, 1, Double.serializer(), categoryPointsMultiplier)
                seenMask = seenMask or 2
            } else if (decodeAllElements == 2) {
                pointsFundingRecipientGuid = beginStructure.decodeNullableSerializableElement(
                    descriptor, 2, String.serializer(), pointsFundingRecipientGuid)
                seenMask = seenMask or 4
            } else {
                // Only indices 0–2 are valid for this descriptor.
                throw UnknownFieldException(decodeAllElements)
            }
        }
        beginStructure.endStructure(descriptor)
        // The no-argument constructor yields all-null properties; each is then set from the
        // decoded value or kept at null according to its seen bit.
        val pointsWorkflowData = PointsWorkflowData()
        // For example, input holding only categoryPointsMultiplier 1.5 gives seenMask 2. The
        // result has categoryPointsMultiplier 1.5 and the other two properties null.
        if ((seenMask and 1) == 0) {
            pointsWorkflowData.levelPointsMultiplier = null
        } else {
            pointsWorkflowData.levelPointsMultiplier = levelPointsMultiplier
        }
        if ((seenMask and 2) == 0) {
            pointsWorkflowData.categoryPointsMultiplier = null
        } else {
            pointsWorkflowData.categoryPointsMultiplier = categoryPointsMultiplier
        }
        if ((seenMask and 4) == 0) {
            pointsWorkflowData.pointsFundingRecipientGuid = null
        } else {
            pointsWorkflowData.pointsFundingRecipientGuid = pointsFundingRecipientGuid
        }
        return pointsWorkflowData
    }

    /**
     * Every slot is nullable, matching the three nullable properties in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Double.serializer().nullable,
            Double.serializer().nullable,
            String.serializer().nullable
        )
    }
}
