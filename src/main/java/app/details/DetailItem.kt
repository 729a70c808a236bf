package app.details

/** A labelled row of the profile details list: an icon, a label and the value under it. */
open class DetailItem {
    var icon: Int = 0
    var label: String? = null
    var value: String? = null
}
