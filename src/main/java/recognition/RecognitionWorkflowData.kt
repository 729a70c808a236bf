package recognition

import kotlinx.serialization.Serializable

/**
 * Only content has no default, so input without it fails to decode; the other fields stay null.
 */
@Serializable
data class RecognitionWorkflowData(
    var content: String,
    var files: MutableList<RecognitionFile>? = null,
    var additionalInformation: MutableList<String>? = null,
    var levelGuid: String? = null,
    var categoryGuid: String? = null,
)
