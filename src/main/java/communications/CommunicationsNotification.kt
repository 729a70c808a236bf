package communications

import app.user.Image
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** One inbox notification as the communications service sends it. */
@Serializable
data class CommunicationsNotification(
    val mongoId: String? = null,
    val guid: String = "",
    val type: String = "",
    val subject: String = "",
    val action: String = "",
    val bodyType: String = "",
    val body: String = "",
    val htmlContent: String? = null,
    val content: String? = null,
    val date: Instant? = null,
    val isRead: Boolean = false,
    val media: CommunicationsNotificationMedia? = null,
    val references: List<CommunicationsNotificationReference>? = null,
)

/** The sender's picture of a notification: the image list by size, or one image url. */
@Serializable
data class CommunicationsNotificationMedia(
    val mediaList: List<Image>? = null,
    val imageUrl: String? = null,
)
