package views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.model2.WallPost
import app.model2.WallPostReaction
import app.model.WallPostReactionSummary
import app.ui.AvatarLoader
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.ReactButton
import listeners.ReactionDelegate

/** Draws the parts of a wall post that its screen and its feed row share. */
object WallPostViews {
    /**
     * Shows how many reactions the post has ("3 reactions"); a tap lists them. The user's own
     * reaction ([userGuid]) is counted like the others.
     */
    fun bindReactionsLabel(label: TextView, context: Context, reactions: List<WallPostReaction?>, userGuid: String?, delegate: ReactionDelegate) {
        val count = reactions.count { it != null }
        val text = if (count == 1) R.string.wall_post_reactions_one else R.string.wall_post_reactions_many
        label.text = context.getString(text, count.toString())
        label.setOnClickListener { delegate.showReactions(ArrayList(reactions.filterNotNull().map { WallPostReactionSummary(it.sender, it.type) })) }
    }

    /** The three most frequent reaction types with their counts, the most frequent first. */
    fun groupReactions(reactions: List<WallPostReaction?>): Map<String, Int> =
        reactions.filterNotNull().groupingBy { it.type }.eachCount().entries
            .sortedByDescending { it.value }.take(3).associate { it.key to it.value }

    /** Shows the icon of the reaction [type], or hides the view for a type without one. */
    fun loadReactionIcon(view: ImageView, context: Context, type: String) {
        val icon = ReactButton.getReactionIcon(type)
        view.isVisible = icon != ReactButton.NO_REACTION
        if (icon != ReactButton.NO_REACTION) view.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    /** Loads the post's first image, if it has one. */
    fun loadPhoto(view: ImageView, context: Context, post: WallPost) {
        val url = post.imageUrls?.firstOrNull { !it?.url.isNullOrEmpty() }?.url
        view.isVisible = url != null
        if (url != null) AvatarLoader.loadUrl(view, url)
    }
}
