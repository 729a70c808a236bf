package app.model2

import kotlinx.serialization.Serializable

/** A link shown on a wall post (the service's WallPostLink): its text, address and kind. */
@Serializable(with = WallPostLinkSerializer::class)
class PostRequestBuilder {
    var description: String = ""
    /** The link's text, under the name the wall rows show it by. */
    val label: String get() = description
    var url: String = ""
    var type: String = ""

    /** The link dialog's name for [type]. */
    var linkType: String
        get() = type
        set(value) { type = value }
}
