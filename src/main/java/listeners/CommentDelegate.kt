package listeners

/**
 * The host of a comments list (WallPostActivity, WallPostCommentsActivity): a comment's replies
 * opened (its reply button or comment count) and a reaction chosen on a comment.
 */
interface CommentDelegate {
    fun openComments(commentGuid: String)

    fun onCommentReactionSelected(commentGuid: String, reaction: String)
}
