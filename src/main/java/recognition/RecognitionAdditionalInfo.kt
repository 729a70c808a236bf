/*
 * Carries a guid, title, content text and a required flag, all defaulted, encoded through
 * RecognitionAdditionalInfoSerializer.
 */
package recognition

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = RecognitionAdditionalInfoSerializer::class)
data class RecognitionAdditionalInfo(
   val additionalInfoGuid: String = "",
   val title: String = "",
   val content: String = "",
   val required: Boolean = false) {
}
