package app.model

/**
 * Plain settings holder. Every field is mutable and none has a default.
 */
data class AppSettings(
    var areBirthdaysEnabled: Boolean,
    var domain: String,
    var isMobileAppEnabled: Boolean,
    var isSiteForwarding: Boolean,
    var userWallDisplayFlags: Int,
    var pointsRedemptionPlatform: String,
    var maxAnnouncementCharacterLimit: Int,
    var gifContentFilter: String,
    /** Whether the feed's points card opens the earn-points screen. */
    var earnPoints: Boolean = false
)
