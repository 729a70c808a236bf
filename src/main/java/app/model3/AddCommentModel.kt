/*
 * Holds what adding a comment to a wall post needs: post and comment guids, the comment, a reply
 * flag, and optional media or GIF file.
 */
package app.model3

import app.media.MediaItem
import app.model2.WallPostComment
import app.model2.WallPostFile

data class AddCommentModel(
    var wallPostGuid: String = "",
    var commentGuid: String = "",
    var comment: WallPostComment = WallPostComment(),
    val isReply: Boolean = false,
    var file: MediaItem? = null,
    val gifFile: WallPostFile? = null,
)
