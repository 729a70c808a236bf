/*
 * Serializable, mutable name and value pair; value defaults to null and name to an empty string.
 */
package communications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.recognition360.domain.entities.communications.CommunicationsNotificationReference")
data class CommunicationsNotificationReference(
    var name: String = "",
    var value: String? = null
)
