/*
 * Reads and writes WorkflowData as two optional, nullable elements, points and recognition, each
 * through the serializer looked up for its type. deserialize records which elements appeared, then
 * sets them on a WorkflowData built with defaults. serialize writes an element only when it is not
 * null or the encoder asks for defaults, so a WorkflowData with both fields null encodes as a
 * structure with no elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package recognition

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object WorkflowDataSerializer: GeneratedSerializer<WorkflowData> {
    /**
     * The count 2 must match the addElement calls, the order of childSerializers and the index
     * branches in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.WorkflowData", WorkflowDataSerializer, 2)
            .apply {
                addElement("points", true)
                addElement("recognition", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            serializer<PointsWorkflowData>().nullable,
            serializer<RecognitionWorkflowData>().nullable,
        )
    }

    override fun deserialize(decoder: Decoder): WorkflowData {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var reading = true
        // Bit n of index is set once element n has been read.
        var index = 0
        var points: PointsWorkflowData? = null
        var recognition: RecognitionWorkflowData? = null

        while (reading) {
            // Any index other than 0, 1 and DECODE_DONE throws UnknownFieldException.
            when (val i = input.decodeElementIndex(descriptor)) {
                0 -> {
                    // serializer<PointsWorkflowData>() is looked up by reified type on each read
                    // of this element.
                    points = input.decodeNullableSerializableElement(descriptor, 0, serializer<PointsWorkflowData>(), points)
                    index = index or 0b1
                }
                1 -> {
                    recognition = input.decodeNullableSerializableElement(descriptor, 1, serializer<RecognitionWorkflowData>(), recognition)
                    index = index or 0b10
                }
                DECODE_DONE -> reading = false
                else -> throw UnknownFieldException(i)
            }
        }

        // endStructure comes after DECODE_DONE and closes the structure opened by beginStructure
        // before the object is built.
        input.endStructure(descriptor)
        // The properties are vars, so the result is built empty and then assigned. A missing
        // element and an explicit null both leave the property null, which matches its default.
        return WorkflowData().apply {
            if (index and 0b1 == 0) {
                this.points = null
            } else {
                this.points = points
            }
            if (index and 0b10 == 0) {
                this.recognition = null
            } else
                this.recognition = recognition
        }
    }

    /**
     * Example: WorkflowData(points = null, recognition = r) writes only recognition unless
     * defaults are requested.
     */
    override fun serialize(encoder: Encoder, value: WorkflowData) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.points != null) {
            output.encodeNullableSerializableElement(descriptor, 0, serializer<PointsWorkflowData>(), value.points)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.recognition != null) {
            output.encodeNullableSerializableElement(descriptor, 1, serializer<RecognitionWorkflowData>(), value.recognition)
        }
        output.endStructure(descriptor)
    }
}
