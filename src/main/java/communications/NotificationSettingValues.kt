/*
 * Holds per-setting flags and two strings, each nullable so that absent input stays null, plus a
 * non-null default flag starting false; NotificationSettingValuesSerializer encodes it.
 */
package communications

import kotlinx.serialization.Serializable

@Serializable(with = NotificationSettingValuesSerializer::class)
data class NotificationSettingValues(
    var locked: Boolean ? = null,
    var emailOptIn: Boolean ? = null,
    var smsOptIn: Boolean ? = null,
    var pushOptIn: Boolean ? = null,
    var redeAppOptIn: Boolean ? = null,
    var slackOptIn: Boolean ? = null,
    var teamsOptIn: Boolean ? = null,
    var schedule: String ? = null,
    var recipientType: String ? = null,
    var default: Boolean = false
) {

    companion object

}
