/*
 * Encodes and decodes RecognitionAdditionalInfo as a four-element structure of three strings and
 * one boolean, all optional. Serialize skips a string equal to "" and a false flag unless the
 * format requests defaults. Deserialize sets one mask bit per element read and passes the default
 * for every missing element into the constructor. The companion array of
 * GiveRecognitionModelRecConfig wraps this serializer in a list for its element 7.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package recognition

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object RecognitionAdditionalInfoSerializer : GeneratedSerializer<RecognitionAdditionalInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.RecognitionAdditionalInfo", this, 4).apply {
            addElement("additionalInfoGuid", true)
            addElement("title", true)
            addElement("content", true)
            addElement("required", true)
        }

    override fun serialize(encoder: Encoder, value: RecognitionAdditionalInfo) {
        val output = encoder.beginStructure(descriptor)
        val old = output.shouldEncodeElementDefault(descriptor, 0)
        if (old || value.additionalInfoGuid != "") {
            output.encodeStringElement(descriptor, 0, value.additionalInfoGuid)
        }
        val old2 = output.shouldEncodeElementDefault(descriptor, 1)
        if (old2 || value.title != "") {
            output.encodeStringElement(descriptor, 1, value.title)
        }
        val old3 = output.shouldEncodeElementDefault(descriptor, 2)
        if (old3 || value.content != "") {
            output.encodeStringElement(descriptor, 2, value.content)
        }
        val old4 = output.shouldEncodeElementDefault(descriptor, 3)
        // required is written only when true or when defaults are requested. A false value
        // therefore usually appears as an absent key, which decodes back to false.
        if (old4 || value.required) {
            output.encodeBooleanElement(descriptor, 3, value.required)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RecognitionAdditionalInfo {
        val beginStructure = decoder.beginStructure(descriptor)
        var additionalInfoGuid = ""
        var title = ""
        var content = ""
        // one bit per element that was present in the input
        var seenMask = 0
        // Starts at false, the same default the data class uses, so an absent key and an explicit
        // false give the same result.
        var required = false
        var readAll = true
        while (readAll) {
            val decodeAllElements = beginStructure.decodeElementIndex(descriptor)
            if (decodeAllElements == -1) {
                readAll = false
            } else if (decodeAllElements == 0) {
                additionalInfoGuid = beginStructure.decodeStringElement(descriptor, 0)
                seenMask = seenMask or 1
            } else if (decodeAllElements == 1) {
                title = beginStructure.decodeStringElement(descriptor, 1)
                seenMask = seenMask or 2
            } else if (decodeAllElements == 2) {
                content = beginStructure.decodeStringElement(descriptor, 2)
                seenMask = seenMask or 4
            } else if (decodeAllElements == 3) {
                // Decoded as a non-nullable boolean, matching the non-nullable property.
                required = beginStructure.decodeBooleanElement(descriptor, 3)
                seenMask = seenMask or 8
            } else {
                // Any index other than 0–3 aborts decoding.
                throw UnknownFieldException(decodeAllElements)
            }
        }
        beginStructure.endStructure(descriptor)
        // For example, input with title "T" and required true sets seenMask to 2 or 8, which is
        // 10. The result is an empty guid and content, title "T" and required true.
        return RecognitionAdditionalInfo(
            if ((seenMask and 1) == 0) "" else additionalInfoGuid,
            if ((seenMask and 2) == 0) "" else title,
            if ((seenMask and 4) == 0) "" else content,
            if ((seenMask and 8) == 0) false else required
        )
    }

    /**
     * Non-nullable serializers in index order, matching the four non-nullable properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(), String.serializer(),
            Boolean.serializer()
        )
    }
}
