package app.media

/** A media-store folder (bucket) offered as a filter chip; an empty id stands for every folder. */
data class ChipItem(var id: String = "", var name: String = "") {
    /** The chip handler's name for [name]. */
    val title: String
        get() = name
}
