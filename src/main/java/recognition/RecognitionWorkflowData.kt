package recognition

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Every field has a default, so input without a key decodes; the nullable fields stay null.
 */
@Serializable(with = RecognitionWorkflowDataSerializer::class)
data class RecognitionWorkflowData(
    var content: String = "",
    var files: List<RecognitionFile>? = null,
    var additionalInfo: List<String>? = null,
    var levelGuid: String? = null,
    var categoryGuid: String? = null,
) {
    companion object {
        /** Element serializers by index; the lists (1, 2) have their own. */
        val serializers = arrayOf<KSerializer<*>?>(null, ListSerializer(RecognitionFileSerializer), ListSerializer(String.serializer()), null, null)
    }
}
