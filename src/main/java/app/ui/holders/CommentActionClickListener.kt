/*
 * Forwards a click as onCommentClicked with the holder's comment guid, whatever kind is; the
 * holder's comment must be set before any click.
 */
package app.ui.holders

import android.view.View

class CommentActionClickListener(val holder: CommentViewHolder, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                holder.delegate.onCommentClicked(holder.comment.guid)
            }
            else -> {
                holder.delegate.onCommentClicked(holder.comment.guid)
            }
        }
    }
}
