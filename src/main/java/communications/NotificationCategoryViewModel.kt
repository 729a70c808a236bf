/*
 * Serializable notification category: an id, a title and its settings, all required when decoded.
 */
package communications

import communications.NotificationSettingViewModel as NotificationSetting
import kotlinx.serialization.Serializable

@Serializable
data class NotificationCategoryViewModel(
    var id: String,
    var title: String,
    var settings: List<NotificationSetting>
)
