package app.ui.reactions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import app.model2.WallPostReaction
import app.ui.SelectableSpan
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.ReactButton
import listeners.ReactionDelegate

/** The reactions of a post or comment grouped by their reaction type, in order of first use. */
fun List<WallPostReaction>.groupByGuid(): Map<String, List<WallPostReaction>> = groupBy { it.type }

/** Shows the icon of [reaction] (the react button's icons), none for an unknown reaction. */
fun loadReactorAvatar(view: ImageView, context: Context, reaction: String) {
    view.setImageResource(ReactButton.getReactionIcon(reaction))
}

/**
 * Names who reacted: "You" for the user, then the other senders, as "A", "A and B" or
 * "A, B and N others". With a delegate, a name opens that sender and "N others" the whole list.
 */
fun TextView.setReactorNames(context: Context, reactions: List<WallPostReaction>, userGuid: String, delegate: ReactionDelegate?) {
    val senders = reactions.map { it.sender }.distinctBy { it.guid }.sortedBy { if (it.guid == userGuid) 0 else 1 }
    val names = senders.map { if (it.guid == userGuid) context.getString(R.string.reactions_you) else it.name }
    val text = SpannableStringBuilder()
    fun name(index: Int, anchor: Int) {
        val start = text.length
        text.append(names[index])
        if (delegate != null && senders[index].guid != userGuid) {
            text.setSpan(SelectableSpan(currentTextColor, delegate, senders, anchor), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    when (names.size) {
        0 -> {}
        1 -> name(0, 0)
        2 -> {
            name(0, 0)
            text.append(context.getString(R.string.reactions_and))
            name(1, 4)
        }
        else -> {
            name(0, 0)
            text.append(", ")
            name(1, 4)
            text.append(context.getString(R.string.reactions_and))
            val start = text.length
            text.append(context.resources.getQuantityString(R.plurals.reactions_others, names.size - 2, names.size - 2))
            if (delegate != null) {
                text.setSpan(SelectableSpan(currentTextColor, delegate, senders, 3), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    this.text = text
    if (delegate != null) movementMethod = LinkMovementMethod.getInstance()
}
