package settings

/**
 * One notification setting the user changed: the setting [type], which channel or field it is
 * ([kind]: "Push", "Email", "Sms", "Slack", "Teams", "RedeApp" or "Schedule"), and its new
 * opt-in [value] or [schedule].
 */
data class NotificationSetting(
    val type: String,
    val kind: String,
    val value: Boolean? = null,
    val schedule: String? = null,
)
