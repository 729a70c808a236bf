package app.redeem

import app.textitem.ListRow

/** A sub-header row of the coupons list: the filter name above its cards. */
class TextItem : ListRow() {
    var title: String = ""

    /** The adapter's name for [title]. */
    val text: String
        get() = title
}
