package app.users.requests

import kotlinx.serialization.Serializable

/** One wall post by [postId]; [fields] names the parts to send back, empty for all of them. */
@Serializable
class WallPostRequest(
    var postId: String = "",
    var fields: List<String> = emptyList(),
)
