/*
 * Pairs a setting type string with its values; NotificationSettingTypeAndValuesSerializer encodes
 * and decodes it.
 */
package communications

import kotlinx.serialization.Serializable

@Serializable(with = NotificationSettingTypeAndValuesSerializer::class)
data class NotificationSettingTypeAndValues(
    var type: String,
    var values: NotificationSettingValues,
) {

    companion object{}
}
