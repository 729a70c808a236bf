/*
 * Routes a click on one part of a wall post row to an action chosen by the index given when the
 * listener is built. Each instance keeps its WallPostViewHolder, and the branches read that
 * holder's wallPost and wallPostDelegate at click time. Because wallPost is lateinit, the holder
 * must have bound a post before any branch that reads it runs. Indexes 0 and 1 both call
 * toggleComments. Higher indexes pass the post, its id or data derived from it to the delegate.
 */
package lanvatro

import android.view.View
import app.model.WallPostReactionSummary

class WallPostClickListener(val owner: WallPostViewHolder, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // An index outside 0 to 8 falls to the else branch, which opens the post just as index 4
        // does.
        when (this.index) {
            0 -> {
                this.owner.toggleComments()
                return
            }
            1 -> {
                this.owner.toggleComments()
                return
            }
            2 -> {
                val holder = this.owner
                val recipients = holder.wallPost.recipients
                // Only the first recipient is passed on. A null or empty list, or a null first
                // entry, does nothing.
                if (!recipients.isNullOrEmpty()) {
                    val recipient = recipients.firstOrNull()
                    if (recipient != null) {
                        holder.wallPostDelegate.onRecipientSelected(recipient)
                    }
                }
                return
            }
            3 -> {
                val holder = this.owner
                holder.wallPostDelegate.onWallPostUnsupported(holder.wallPost)
            }
            4 -> {
                val holder = this.owner
                holder.wallPostDelegate.openWallPost(holder.wallPost)
                return
            }
            5 -> {
                val holder = this.owner
                holder.wallPostDelegate.shareWallPost(holder.wallPost.id)
                return
            }
            6 -> {
                val holder = this.owner
                holder.wallPostDelegate.openEcard(holder.wallPost.id)
                return
            }
            7 -> {
                val holder = this.owner
                holder.wallPostDelegate.openRecognitionReel(holder.wallPost.id)
                return
            }
            8 -> {
                val holder = this.owner
                // Null reactions become an empty list, so showReactions always receives a list.
                // Each reaction is reduced to its sender and type in the same order; for example,
                // three reactions give three summaries.
                val reactions = holder.wallPost.reactions ?: emptyList()
                val summaries = ArrayList<WallPostReactionSummary>()
                for (reaction in reactions) {
                    summaries.add(WallPostReactionSummary(reaction.sender, reaction.type))
                }
                holder.wallPostDelegate.showReactions(summaries)
                return
            }
            else -> {
                val holder = this.owner
                holder.wallPostDelegate.openWallPost(holder.wallPost)
                return
            }
        }
    }
}
