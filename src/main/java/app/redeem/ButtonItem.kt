package app.redeem

import app.awards.Award
import app.textitem.ListRow

/** A card row of the coupons list: one award, with the state of the filter it came from. */
class ButtonItem : ListRow() {
    lateinit var award: Award
    var isExpired: Boolean = false
    var isRedeemed: Boolean = false
    var label: String = ""

    /** The award the redeem tap sends. */
    val content: Award
        get() = award

    /** The redemption platform the redeem tap sends. */
    val value: String
        get() = award.redemptionPlatform

    /** A redeemed card shows its note. */
    val isSelected: Boolean
        get() = isRedeemed

    /** An expired card shows its message. */
    val canEdit: Boolean
        get() = isExpired
}
