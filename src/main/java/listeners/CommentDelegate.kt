package listeners

/** The host of a comment list: a reaction picked on a comment, and a tap that opens a comment's thread. */
interface CommentDelegate {
    fun onCommentReaction(commentGuid: String, reaction: String)

    fun onCommentClicked(commentGuid: String)
}
