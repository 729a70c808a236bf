/*
 * Holds one recognition configuration as a serializable value. Every field defaults to an empty
 * string or null, so a decoder can build it from partial input. Encoding and decoding go through
 * GiveRecognitionModelRecConfigSerializer, which takes the serializers for the three list fields
 * from the shared childSerializers array below.
 */
package recognition

import recognition.GiveRecognitionModelAwardProviderConfig as AutoAwardProviderConfig
import recognition.GiveRecognitionModelAwardProviderConfigSerializer as AutoAwardProviderConfigSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable(with = GiveRecognitionModelRecConfigSerializer::class)
data class GiveRecognitionModelRecConfig(
    val configGuid: String = "",
    val type: String = "",
    val title: String = "",
    val description: String = "",
    val recognitionGroup: String? = null,
    val autoAwardProviderConfigs: List<AutoAwardProviderConfig>? = null,
    val categoryGuids: List<String>? = null,
    val additionalInformation: List<RecognitionAdditionalInfo>? = null) {
    companion object {
        /**
         * The array is indexed by descriptor element position. Slots 0–4 are null because those
         * fields use String serializers directly. Slots 5, 6 and 7 hold the list serializers,
         * which the serializer casts back to typed lists, so their order must match elements 5–7.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
            null, null, null, null, null, ListSerializer(
                AutoAwardProviderConfigSerializer as KSerializer<Any>),
            ListSerializer(String.serializer()), ListSerializer(
                RecognitionAdditionalInfoSerializer as KSerializer<Any>))
    }
}
