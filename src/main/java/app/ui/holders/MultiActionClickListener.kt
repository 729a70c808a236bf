/*
 * Dispatches one click by kind, casting target and payload to the types that kind expects and
 * calling the matching callback. Kinds 0 to 5 each pair one holder or item with one payload; any
 * other kind treats target as the reaction list and payload as the delegate. If kind does not
 * match the objects passed, the click throws ClassCastException, not the construction.
 */
package app.ui.holders

import android.view.View
import app.model.Recipient
import app.model.RedeemAwardConfig
import app.model.WallPostReactionSummary
import app.model2.WallPostReaction
import app.textitem.TbyTextItem
import app.redeem.ButtonItem
import app.following.ShowMoreItem
import listeners.ReactionDelegate
import app.media.MediaItem
import app.ui.awards.AwardRowHolder
import app.ui.rows.ExpandableRowHolder
import app.ui.rows.ShowMoreRowHolder
import lanvatro.VideoViewHolder

class MultiActionClickListener(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as TagItemViewHolder
                val peopleItem = payload as Recipient
                holder.onItemSelected.invoke(peopleItem)
            }
            1 -> {
                val holder = target as UserSelectionViewHolder
                val item = payload as TbyTextItem
                holder.onItemSelected.invoke(item)
            }
            2 -> {
                val holder = target as AwardRowHolder
                val dItem = payload as ButtonItem
                // The redeem config is built from the button content's id and the button's value.
                val a = RedeemAwardConfig(dItem.content.id, dItem.value)
                holder.onRedeem.invoke(a)
            }
            3 -> {
                val holder = target as VideoViewHolder
                val item = payload as MediaItem
                holder.onPlayVideo.invoke(item.videoUri())
            }
            4 -> {
                // Here target is the item and payload the row holder, the reverse of the other
                // kinds.
                val holder = target as ShowMoreItem
                val vm = payload as ShowMoreRowHolder
                val entry = holder.items
                // A null items list makes this click do nothing.
                if (entry != null) {
                    vm.listener.onGuidsChanged(holder.name, entry)
                }
            }
            5 -> {
                val holder = target as ExpandableRowHolder
                val followingUsers = payload as List<*>
                holder.callback.showFollowingSheet(followingUsers)
            }
            else -> {
                val reactions = target as List<WallPostReaction>
                // Each reaction becomes a summary of its sender and type, in list order.
                val summaries = ArrayList<WallPostReactionSummary>()
                for (reaction in reactions) {
                    summaries.add(WallPostReactionSummary(reaction.sender, reaction.type))
                }
                val delegateClone = payload as ReactionDelegate
                delegateClone.showReactions(summaries)
            }
        }
    }
}
