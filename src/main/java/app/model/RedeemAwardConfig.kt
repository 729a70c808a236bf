/*
 * Pairs an award guid with a redemption platform name as one value.
 */
package app.model

data class RedeemAwardConfig(
    val awardGuid: String,
    val redemptionPlatform: String
)
