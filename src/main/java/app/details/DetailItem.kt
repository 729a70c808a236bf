package app.details

import app.textitem.ListRow

/** A labelled row of the profile details list: an icon, a label and the value under it. */
open class DetailItem : ListRow() {
    var icon: Int = 0
    var label: String? = null
    var value: String? = null
}
