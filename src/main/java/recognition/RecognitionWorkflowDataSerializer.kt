/*
 * Writes and reads RecognitionWorkflowData as a five-element structure: content, files,
 * additionalInfo, levelGuid and categoryGuid. content is a plain string that is left out when
 * empty. The other four are nullable and are left out when null, unless the encoder asks for
 * defaults. The two list elements reuse the serializers at indexes 1 and 2 of
 * RecognitionWorkflowData.serializers, so that array must line up with this descriptor.
 * deserialize collects the fields into locals with a seen-bit mask, then fills a
 * default-constructed RecognitionWorkflowData, using the default for each field whose bit is
 * missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package recognition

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

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object RecognitionWorkflowDataSerializer : GeneratedSerializer<RecognitionWorkflowData> {
    override val descriptor: SerialDescriptor = createDescriptor()
    private fun createDescriptor(): SerialDescriptor {
        // The element count 5 must match the five addElement calls. Their order fixes the indexes
        // 0 to 4 used by serialize, deserialize and childSerializers.
        val pluginDescriptor = PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.RecognitionWorkflowData", RecognitionWorkflowDataSerializer, 5)
        pluginDescriptor.addElement("content", true)
        pluginDescriptor.addElement("files", true)
        pluginDescriptor.addElement("additionalInfo", true)
        pluginDescriptor.addElement("levelGuid", true)
        pluginDescriptor.addElement("categoryGuid", true)
        return pluginDescriptor
    }
    override fun serialize(encoder: Encoder, value: RecognitionWorkflowData) {
        val serialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.content != "") {
            output.encodeStringElement(serialDescriptor, 0, value.content)
        }
        // Only entries 1 and 2 of this array are read, cast to KSerializer<Any> to write files and
        // additionalInfo.
        val serializers = RecognitionWorkflowData.serializers
        val files = value.files
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || files != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 1, serializers[1] as KSerializer<Any>, files)
        }
        val additionalInfo = value.additionalInfo
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || additionalInfo != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 2, serializers[2] as KSerializer<Any>, additionalInfo)
        }
        val levelGuid = value.levelGuid
        if (output.shouldEncodeElementDefault(serialDescriptor, 3) || levelGuid != null) {
            // Both guids use the String serializer directly, written as nullable elements.
            output.encodeNullableSerializableElement(serialDescriptor, 3, String.serializer(), levelGuid)
        }
        val categoryGuid = value.categoryGuid
        if (output.shouldEncodeElementDefault(serialDescriptor, 4) || categoryGuid != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 4, String.serializer(), categoryGuid)
        }
        output.endStructure(serialDescriptor)
    }
    override fun deserialize(decoder: Decoder): RecognitionWorkflowData {
        val serialDescriptor = descriptor
        val serializers = RecognitionWorkflowData.serializers
        val input = decoder.beginStructure(serialDescriptor)
        var content: String? = null
        var files: Any? = null
        var additionalInfo: Any? = null
        var levelGuid: String? = null
        var categoryGuid: String? = null
        var readMore = true
        var seenFields = 0
        while (readMore) {
            val index = input.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                readMore = false
            } else if (index == 0) {
                content = input.decodeStringElement(serialDescriptor, 0)
                seenFields = seenFields or 1
            } else if (index == 1) {
                // If files appears more than once, the later read gets the earlier value as
                // previousValue, and its result replaces the earlier value.
                files = input.decodeNullableSerializableElement(serialDescriptor, 1, serializers[1] as KSerializer<Any>, files)
                seenFields = seenFields or 2
            } else if (index == 2) {
                additionalInfo = input.decodeNullableSerializableElement(serialDescriptor, 2, serializers[2] as KSerializer<Any>, additionalInfo)
                seenFields = seenFields or 4
            } else if (index == 3) {
                levelGuid = input.decodeNullableSerializableElement(serialDescriptor, 3, String.serializer(), levelGuid)
                // Bits 8 and 16 mark levelGuid and categoryGuid, after 1, 2 and 4 for the first
                // three elements.
                seenFields = seenFields or 8
            } else if (index == 4) {
                categoryGuid = input.decodeNullableSerializableElement(serialDescriptor, 4, String.serializer(), categoryGuid)
                seenFields = seenFields or 16
            } else {
                throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDescriptor)
        // A field whose bit is not set in seenFields gets its default; list element types come from the class's serializers.
        val data = RecognitionWorkflowData()
        // For example, input holding only levelGuid gives mask 8, so content becomes "" and files,
        // additionalInfo and categoryGuid stay null.
        data.content = if ((seenFields and 1) == 0) "" else content ?: ""
        // The unchecked casts accept the decoded objects as lists without checking their element
        // type.
        data.files = if ((seenFields and 2) == 0) null else files as List<Nothing>?
        data.additionalInfo = if ((seenFields and 4) == 0) null else additionalInfo as List<Nothing>?
        data.levelGuid = if ((seenFields and 8) == 0) null else levelGuid
        data.categoryGuid = if ((seenFields and 16) == 0) null else categoryGuid
        return data
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = RecognitionWorkflowData.serializers
        val stringSerializer = String.serializer()
        // The nullable wrappers match the nullable encoding of elements 1 to 4, while content
        // stays a non-null string.
        return arrayOf(stringSerializer, (serializers[1] as KSerializer<Any>).nullable, (serializers[2] as KSerializer<Any>).nullable, stringSerializer.nullable, stringSerializer.nullable)
    }
}
