package app.profile

/** Whether the feed's points card lets the user open the earn-points screen (FeedClickListener kind 0). */
data class EarnPointsSettings(val enabled: Boolean)
