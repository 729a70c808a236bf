package app.model2

import kotlinx.serialization.Serializable

/** A link shown on a wall post (the service's WallPostLink): its text, address and kind. */
@Serializable(with = WallPostLinkSerializer::class)
class PostRequestBuilder {
    var description: String = ""
    var url: String = ""
    var type: String = ""
}
