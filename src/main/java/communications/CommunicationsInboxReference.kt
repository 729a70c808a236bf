/*
 * Serializable name and value pair; both default to empty strings when absent from input.
 */
package communications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.recognition360.domain.entities.communications.CommunicationsInboxReference")
data class CommunicationsInboxReference(
    val name: String = "",
    val value: String = ""
)
