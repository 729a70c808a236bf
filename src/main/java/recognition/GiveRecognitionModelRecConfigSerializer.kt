/*
 * Converts GiveRecognitionModelRecConfig to and from any kotlinx.serialization format through a
 * hand-written GeneratedSerializer. The descriptor fixes eight optional elements, and their
 * indices 0–7 are shared by serialize, deserialize and childSerializers. The three list
 * serializers are read from the data class's companion array rather than built here. Serialize
 * writes a field only when it differs from its default or the format asks for defaults.
 * Deserialize records which indices arrived in a bitmask and falls back to the property defaults
 * for the rest.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package recognition

import recognition.GiveRecognitionModelAwardProviderConfig as AutoAwardProviderConfig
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

object GiveRecognitionModelRecConfigSerializer : GeneratedSerializer<GiveRecognitionModelRecConfig> {
    /**
     * The serial name is a fixed string with its own package path, separate from the Kotlin
     * package. It is what formats see as the type name.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.galneto.recognition360.domain.entities.recognition.GiveRecognitionModelRecConfig", this, 8).apply {
            // The second argument marks each element optional, so input that lacks a key is not
            // rejected for that reason.
            addElement("configGuid", true)
            addElement("type", true)
            addElement("title", true)
            addElement("description", true)
            addElement("recognitionGroup", true)
            addElement("autoAwardProviderConfigs", true)
            addElement("categoryGuids", true)
            // Element 7 is keyed "additionalInfos" while the property is additionalInformation, so
            // encoded data uses "additionalInfos" in both directions.
            addElement("additionalInfos", true)
        }

    /**
     * Each element follows the same pattern. It asks the format whether defaults must be written,
     * then writes the field if that is true or the value is not its default. For example, with a
     * format that omits defaults, a config with type "A" and everything else default produces only
     * the type key.
     */
    override fun serialize(encoder: Encoder, value: GiveRecognitionModelRecConfig) {
        val output = encoder.beginStructure(descriptor)
        val old = output.shouldEncodeElementDefault(descriptor, 0)
        if (old || value.configGuid != "") {
            output.encodeStringElement(descriptor, 0, value.configGuid)
        }
        val old2 = output.shouldEncodeElementDefault(descriptor, 1)
        if (old2 || value.type != "") {
            output.encodeStringElement(descriptor, 1, value.type)
        }
        val old3 = output.shouldEncodeElementDefault(descriptor, 2)
        if (old3 || value.title != "") {
            output.encodeStringElement(descriptor, 2, value.title)
        }
        val old4 = output.shouldEncodeElementDefault(descriptor, 3)
        if (old4 || value.description != "") {
            output.encodeStringElement(descriptor, 3, value.description)
        }
        val old5 = output.shouldEncodeElementDefault(descriptor, 4)
        // recognitionGroup is nullable, so it goes through encodeNullableSerializableElement. A
        // null is written explicitly only when the format requests defaults.
        if (old5 || value.recognitionGroup != null) {
            val recognitionGroup = value.recognitionGroup
            val stringSerializer = String.serializer()
            output.encodeNullableSerializableElement(descriptor, 4, stringSerializer, recognitionGroup)
        }
        // These are unchecked casts that rely on companion slots 5, 6 and 7 holding the
        // serializers for the matching list types.
        val childSerializers = GiveRecognitionModelRecConfig.childSerializers
        val old6 = output.shouldEncodeElementDefault(descriptor, 5)
        if (old6 || value.autoAwardProviderConfigs != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                5,
                childSerializers[5] as KSerializer<List<AutoAwardProviderConfig>>,
                value.autoAwardProviderConfigs
            )
        }
        val old7 = output.shouldEncodeElementDefault(descriptor, 6)
        if (old7 || value.categoryGuids != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                6,
                childSerializers[6] as KSerializer<List<String>>,
                value.categoryGuids
            )
        }
        val old8 = output.shouldEncodeElementDefault(descriptor, 7)
        if (old8 || value.additionalInformation != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                7,
                childSerializers[7] as KSerializer<List<RecognitionAdditionalInfo>>,
                value.additionalInformation
            )
        }
        // endStructure closes the structure opened at the start and has to come after the last
        // element is written.
        output.endStructure(descriptor)
    }

    /**
     * decodeElementIndex hands back element indices in the order they appear in the input, not in
     * descriptor order. The loop therefore dispatches on each index until it receives the end
     * marker.
     */
    override fun deserialize(decoder: Decoder): GiveRecognitionModelRecConfig {
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers = GiveRecognitionModelRecConfig.childSerializers
        var configGuid = ""
        var type = ""
        var title = ""
        var description = ""
        var recognitionGroup: String? = null
        var autoAwardProviderConfigs: List<AutoAwardProviderConfig>? = null
        var categoryGuids: List<String>? = null
        var additionalInformation: List<RecognitionAdditionalInfo>? = null
        // one bit per element that was present in the input
        var seenMask = 0
        var readAll = true
        while (readAll) {
            val decodeAllElements = beginStructure.decodeElementIndex(descriptor)
            // -1 is the decoder's "no more elements" signal; it ends the loop.
            if (decodeAllElements == -1) {
                readAll = false
            } else if (decodeAllElements == 0) {
                configGuid = beginStructure.decodeStringElement(descriptor, 0)
                seenMask = seenMask or 1
            } else if (decodeAllElements == 1) {
                type = beginStructure.decodeStringElement(descriptor, 1)
                seenMask = seenMask or 2
            } else if (decodeAllElements == 2) {
                title = beginStructure.decodeStringElement(descriptor, 2)
                seenMask = seenMask or 4
            } else if (decodeAllElements == 3) {
                description = beginStructure.decodeStringElement(descriptor, 3)
                seenMask = seenMask or 8
            } else if (decodeAllElements == 4) {
                // The current local is passed as the previous value. A key repeated in the input
                // is decoded again, and the new result replaces the earlier one in the local.
                recognitionGroup = beginStructure.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer(),
                    recognitionGroup
                )
                seenMask = seenMask or 16
            } else if (decodeAllElements == 5) {
                autoAwardProviderConfigs = beginStructure.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    childSerializers[5] as KSerializer<List<AutoAwardProviderConfig>>,
                    autoAwardProviderConfigs
                )
                seenMask = seenMask or 32
            } else if (decodeAllElements == 6) {
                categoryGuids = beginStructure.decodeNullableSerializableElement(
                    descriptor,
                    6,
                    childSerializers[6] as KSerializer<List<String>>,
                    categoryGuids
                )
                seenMask = seenMask or 64
            } else if (decodeAllElements == 7) {
                additionalInformation = beginStructure.decodeNullableSerializableElement(
                    descriptor,
                    7,
                    childSerializers[7] as KSerializer<List<RecognitionAdditionalInfo>>,
                    additionalInformation
                )
                seenMask = seenMask or 128
            } else {
                // Any index outside 0..7 aborts decoding with UnknownFieldException.
                throw UnknownFieldException(decodeAllElements)
            }
        }
        // The structure must be closed before the object is built so the decoder's position is
        // consistent for the caller.
        beginStructure.endStructure(descriptor)
        // Each argument takes the decoded value only when its bit is set and the default
        // otherwise. For example, input carrying only type "A" leaves seenMask at 2, which gives
        // type "A", empty configGuid, title and description, and null for recognitionGroup and all
        // three lists.
        return GiveRecognitionModelRecConfig(
            if ((seenMask and 1) == 0) "" else configGuid,
            if ((seenMask and 2) == 0) "" else type,
            if ((seenMask and 4) == 0) "" else title,
            if ((seenMask and 8) == 0) "" else description,
            if ((seenMask and 16) == 0) null else recognitionGroup,
            if ((seenMask and 32) == 0) null else autoAwardProviderConfigs,
            if ((seenMask and 64) == 0) null else categoryGuids,
            if ((seenMask and 128) == 0) null else additionalInformation
        )
    }

    /**
     * Returns one serializer per descriptor index. Slots 4–7 are wrapped as nullable to match the
     * nullable properties, and slots 5–7 reuse the companion's list serializers so both paths
     * share one instance.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val v = GiveRecognitionModelRecConfig.childSerializers
        return arrayOf(
            String.serializer(), String.serializer(), String.serializer(), String.serializer(),
            String.serializer().nullable,
            (v[5] as KSerializer<Any>).nullable,
            (v[6] as KSerializer<Any>).nullable,
            (v[7] as KSerializer<Any>).nullable
        )
    }
}
