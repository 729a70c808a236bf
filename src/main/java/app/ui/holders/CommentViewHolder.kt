/*
 * Holds a comment row and, as its ReactionListener, forwards each chosen reaction to the delegate
 * along with the bound comment's guid.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.model2.WallPostComment
import app.databinding2.CommentItemBinding
import listeners.CommentDelegate
import listeners.ReactionListener

class CommentViewHolder(
    val binding: CommentItemBinding,
    val delegate: CommentDelegate,
    val userGuid: String,
    val isOwnComment: Boolean
) : RecyclerView.ViewHolder(binding.root), ReactionListener {
    /**
     * Read on reactions and clicks; reading it before it is set throws.
     */
    lateinit var comment: WallPostComment

    override fun onReactionSelected(reaction: String) {
        delegate.onCommentReaction(comment.guid, reaction)
    }
}
