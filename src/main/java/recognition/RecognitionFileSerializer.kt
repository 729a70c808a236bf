/*
 * Writes and reads RecognitionFile as a three-element structure named fileType, format and url,
 * all marked optional. serialize skips a field equal to its empty default unless the encoder asks
 * for defaults. deserialize takes elements in whatever order the decoder yields them and records
 * each one seen in a bit mask. It then hands the mask to RecognitionFile's decoding constructor,
 * so missing fields become empty. The descriptor is built once when the object initialises and
 * serves both directions; the Suppress annotation lets the object use kotlinx.serialization
 * internal types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package recognition

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RecognitionFileSerializer : GeneratedSerializer<RecognitionFile> {
    override val descriptor: SerialDescriptor = createDescriptor()
    private fun createDescriptor(): SerialDescriptor {
        // The element count 3 must match the addElement calls below. Indexes follow the call
        // order: 0 is fileType, 1 is format and 2 is url.
        val pluginDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.RecognitionFile", RecognitionFileSerializer, 3)
        // true marks the element optional, so decoding accepts input that lacks it.
        pluginDescriptor.addElement("fileType", true)
        pluginDescriptor.addElement("format", true)
        pluginDescriptor.addElement("url", true)
        return pluginDescriptor
    }
    override fun serialize(encoder: Encoder, value: RecognitionFile) {
        val serialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        // For example, RecognitionFile("", "png", "u") writes only format and url unless the
        // encoder requests defaults.
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.fileType != "") {
            output.encodeStringElement(serialDescriptor, 0, value.fileType)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.format != "") {
            output.encodeStringElement(serialDescriptor, 1, value.format)
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || value.url != "") {
            output.encodeStringElement(serialDescriptor, 2, value.url)
        }
        output.endStructure(serialDescriptor)
    }
    override fun deserialize(decoder: Decoder): RecognitionFile {
        val serialDescriptor = descriptor
        val input = decoder.beginStructure(serialDescriptor)
        var readMore = true
        var seenFields = 0
        var fileType: String? = null
        var format: String? = null
        var url: String? = null
        while (readMore) {
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 to 2
            // throws UnknownFieldException.
            val index = input.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                readMore = false
            } else if (index == 0) {
                fileType = input.decodeStringElement(serialDescriptor, 0)
                // Bits 1, 2 and 4 mark fileType, format and url. For example, input with only url
                // gives mask 4, so fileType and format fall back to empty.
                seenFields = seenFields or 1
            } else if (index == 1) {
                format = input.decodeStringElement(serialDescriptor, 1)
                seenFields = seenFields or 2
            } else if (index == 2) {
                url = input.decodeStringElement(serialDescriptor, 2)
                seenFields = seenFields or 4
            } else {
                throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDescriptor)
        return RecognitionFile(seenFields, fileType, format, url)
    }
    /**
     * Element serializers in descriptor order; all three are plain String serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, stringSerializer)
    }
}
