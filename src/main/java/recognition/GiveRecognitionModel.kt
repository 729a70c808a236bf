/*
 * Holds the settings for giving a recognition: points funding entries, optional bounds on
 * recognition text length, recognition configurations both as a flat list and grouped under string
 * keys, and whether categories show on load. GiveRecognitionModelSerializer reads and writes it,
 * taking the collection serializers from the companion array by element index.
 */
package recognition

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

@Serializable(with = GiveRecognitionModelSerializer::class)
data class GiveRecognitionModel(
    val pointsFundings: MutableList<GiveRecognitionModelPointsFunding>? = null,
    val minRecognitionTextLength: Int? = null,
    val maxRecognitionTextLength: Int? = null,
    val recognitionConfigurations: List<GiveRecognitionModelRecConfig> = emptyList(),
    val showCategoriesOnLoad: Boolean = true,
    val recognitionConfigurationsByType: Map<String, List<GiveRecognitionModelRecConfig>> = emptyMap(),
) {
    /**
     * The array's order must follow the serializer's addElement order, since both serializer
     * methods index into it by element number.
     */
    companion object {
        // Serializers of the collection elements, by element index; null where a built-in one is used.
        val elementSerializers: Array<KSerializer<*>?> = arrayOf(
            ListSerializer(GiveRecognitionModelPointsFundingSerializer),
            null,
            null,
            ListSerializer(serializer<GiveRecognitionModelRecConfig>()),
            null,
            MapSerializer(
                String.serializer(),
                ListSerializer(serializer<GiveRecognitionModelRecConfig>())
            )
        )
    }
}
