package app.callbacks

/** Opens the redemption platform that the user picked (for example "AwardChoice" or "GRS"). */
interface RedeemDelegate {
    fun openRedemptionPlatform(s: String)
}
