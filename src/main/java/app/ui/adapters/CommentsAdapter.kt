/*
 * Shows a list of wall post comments as rows in a RecyclerView. onCreateViewHolder inflates the
 * row layout, checks that every required child view is present, and wraps them in a
 * CommentItemBinding held by a CommentViewHolder, which also gets the delegate, user guid and
 * reactions flag. onBindViewHolder first stores the comment on that holder. For comments the
 * holder does not mark as the user's own, it then fills the reaction summary, the action buttons
 * and the reply count; for all comments it fills the sender, date, text and first attachment. The
 * list lives in comments, and only submitList tells the RecyclerView to redraw after a change.
 */
package app.ui.adapters

import app.context.SharedUtils
import app.databinding2.CommentItemBinding
import listeners.CommentDelegate
import app.format.formatCount
import app.model2.WallPostComment
import app.ui.AvatarLoader
import app.ui.holders.CommentActionClickListener
import app.ui.holders.CommentViewHolder
import app.ui.reactions.groupByGuid
import app.ui.reactions.loadReactorAvatar
import app.ui.reactions.setReactorNames
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDivider
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.ReactButton
import io.sentry.config.a_2

/**
 * delegate, userGuid and allowReactions are only handed on to each CommentViewHolder; hideActions
 * is read here and hides just the reply button.
 */
@Suppress("SpellCheckingInspection")
class CommentsAdapter(
    private val delegate: CommentDelegate,
    private val userGuid: String,
    private val allowReactions: Boolean,
    private val hideActions: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list that positions index into; assigning it directly, or through items, does not notify
     * the RecyclerView.
     */
    var comments: List<WallPostComment> = emptyList()

    /** The comments under the name the comment screens set them by. */
    var items: List<WallPostComment>
        get() = comments
        set(value) {
            // Writes straight to comments without notifyDataSetChanged, so callers must trigger a
            // redraw themselves.
            comments = value
        }

    /** Shows [list] in place of the current comments. */
    fun submitList(list: List<WallPostComment>) {
        comments = list
        // Redraws every row because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    /**
     * Inflates the row with attachToRoot false, so the RecyclerView attaches it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131493048, parent, false)

        // Fails with the resource name of the first required child view that is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup result is cast to a nullable view type, and null leads to missingView, so a
        // layout without one of these IDs fails here and not during binding.
        val reactButton = a_2.U(view, 2131296430) as ReactButton? ?: missingView(2131296430)
        val replyButton = a_2.U(view, 2131296436) as Button? ?: missingView(2131296436)
        val actionRow = a_2.U(view, 2131296481) as LinearLayout? ?: missingView(2131296481)
        val divider = a_2.U(view, 2131296482) as MaterialDivider? ?: missingView(2131296482)
        val gifCard = a_2.U(view, 2131296505) as CardView? ?: missingView(2131296505)
        val staticCard = a_2.U(view, 2131296507) as CardView? ?: missingView(2131296507)
        val gifImage = a_2.U(view, 2131296694) as ImageView? ?: missingView(2131296694)
        val secondaryImage = a_2.U(view, 2131296695) as ImageView? ?: missingView(2131296695)
        val staticImage = a_2.U(view, 2131296699) as ImageView? ?: missingView(2131296699)
        val senderAvatar = a_2.U(view, 2131296707) as ImageView? ?: missingView(2131296707)
        val reactorAvatar1 = a_2.U(view, 2131296709) as ImageView? ?: missingView(2131296709)
        val reactorAvatar2 = a_2.U(view, 2131296711) as ImageView? ?: missingView(2131296711)
        val reactorAvatar3 = a_2.U(view, 2131296712) as ImageView? ?: missingView(2131296712)
        val commentText = a_2.U(view, 2131296738) as TextView? ?: missingView(2131296738)
        val dateText = a_2.U(view, 2131296743) as TextView? ?: missingView(2131296743)
        val reactorsText = a_2.U(view, 2131296777) as TextView? ?: missingView(2131296777)
        val senderName = a_2.U(view, 2131296778) as TextView? ?: missingView(2131296778)
        val commentsCount = a_2.U(view, 2131296784) as TextView? ?: missingView(2131296784)
        val reactorsContainer = a_2.U(view, 2131297017) as LinearLayout? ?: missingView(2131297017)
        val reactorsRow = a_2.U(view, 2131297018) as RelativeLayout? ?: missingView(2131297018)
        // This child is only checked for presence and is not passed into the binding.
        if ((a_2.U(view, 2131297296) as CardView?) == null) missingView(2131297296)

        // The inflated root is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException here.
        val binding = CommentItemBinding(
            view as LinearLayout,
            reactButton, replyButton, actionRow, divider, gifCard,
            staticCard, gifImage, secondaryImage, staticImage, senderAvatar,
            reactorAvatar1, reactorAvatar2, reactorAvatar3, commentText, dateText,
            reactorsText, senderName, commentsCount, reactorsContainer,
            reactorsRow
        )
        return CommentViewHolder(
            binding,
            delegate,
            userGuid,
            allowReactions
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only CommentViewHolder instances.
        val commentViewHolder = holder as CommentViewHolder

        val comment = comments[position]

        // Used below for the date text and its fallback string.
        val context = SharedUtils.getAppContext()

        // The comment is set on the holder before isOwnComment is read and before the listeners
        // that receive the holder are attached.
        commentViewHolder.comment = comment
        val binding = commentViewHolder.binding

        // For the user's own comments, the reactions row, divider, action row and GIF card are
        // hidden, and no listeners or reaction state are set. The attachment block further down
        // still sets both cards again.
        if (commentViewHolder.isOwnComment) {
            binding.reactorsRow.visibility = View.GONE
            binding.divider.visibility = View.GONE
            binding.actionRow.visibility = View.GONE
            binding.gifCard.visibility = View.GONE
        } else {
            // The react button reports to this holder, which receives the comment that was just
            // assigned.
            binding.reactButton.delegate = commentViewHolder

            val replyButton = binding.replyButton
            // setOnClickListener replaces any listener left on a recycled view, so a reused row
            // never acts on a comment it showed earlier.
            replyButton.setOnClickListener(CommentActionClickListener(commentViewHolder, 0))

            val commentsCount = binding.commentsCount
            commentsCount.setOnClickListener(CommentActionClickListener(commentViewHolder, 1))

            val reactButton = binding.reactButton
            val reactorsRow = binding.reactorsRow
            val reactorsContainer = binding.reactorsContainer
            val reactorsText = binding.reactorsText
            // A null applause list and an empty one both hide the reactors container, row and
            // text, but only a non-null list updates the react button's current reaction.
            val reactors = comment.applause
            if (reactors != null) {
                val userGuid = commentViewHolder.userGuid
                // The button shows the type of the first reaction whose sender guid equals the
                // holder's user guid, or an empty string when none matches.
                val userReaction = reactors.firstOrNull { it.sender.guid == userGuid }
                reactButton.currentReaction = userReaction?.type ?: ""

                if (reactors.any()) {
                    reactorsContainer.visibility = View.VISIBLE
                    reactorsRow.visibility = View.VISIBLE
                    reactorsText.visibility = View.VISIBLE
                    reactorsText.setReactorNames(SharedUtils.getAppContext(), reactors, userGuid, null)

                    // Avatars are drawn from the keys of the grouped map rather than from the raw
                    // reactions. Several reactions that map to one key use one avatar slot, so
                    // four reactions under two keys fill slots 1 and 2 and hide slot 3.
                    val reactorMap = reactors.groupByGuid()
                    when (reactorMap.size) {
                        1 -> {
                            val r1 = reactorMap.entries.elementAt(0)
                            loadReactorAvatar(binding.reactorAvatar1, SharedUtils.getAppContext(), r1.key)
                            binding.reactorAvatar2.visibility = View.GONE
                            binding.reactorAvatar3.visibility = View.GONE
                        }

                        2 -> {
                            val r1 = reactorMap.entries.elementAt(0)
                            val r2 = reactorMap.entries.elementAt(1)
                            loadReactorAvatar(binding.reactorAvatar1, SharedUtils.getAppContext(), r1.key)
                            loadReactorAvatar(binding.reactorAvatar2, SharedUtils.getAppContext(), r2.key)
                            binding.reactorAvatar3.visibility = View.GONE
                        }

                        3 -> {
                            val r1 = reactorMap.entries.elementAt(0)
                            val r2 = reactorMap.entries.elementAt(1)
                            val r3 = reactorMap.entries.elementAt(2)
                            loadReactorAvatar(binding.reactorAvatar1, SharedUtils.getAppContext(), r1.key)
                            loadReactorAvatar(binding.reactorAvatar2, SharedUtils.getAppContext(), r2.key)
                            loadReactorAvatar(binding.reactorAvatar3, SharedUtils.getAppContext(), r3.key)
                        }
                    }
                } else {
                    reactorsContainer.visibility = View.GONE
                    reactorsRow.visibility = View.GONE
                    reactorsText.visibility = View.GONE
                }
            } else {
                binding.reactorsContainer.visibility = View.GONE
                binding.reactorsRow.visibility = View.GONE
                binding.reactorsText.visibility = View.GONE
            }

            binding.divider.visibility = View.VISIBLE
            binding.actionRow.visibility = View.VISIBLE
            // Both views were set to the same value in every branch above, so this keeps the text
            // in step with the row.
            binding.reactorsText.visibility = binding.reactorsRow.visibility
            reactButton.visibility = View.VISIBLE
            // hideActions hides only the reply button; the react button stays visible on every
            // comment that is not the user's own.
            replyButton.visibility = if (hideActions) View.GONE else View.VISIBLE

            // The count comes from the size of the nested comments list; a null list hides the
            // count.
            val commentsList = comment.comments
            if (commentsList != null) {
                val numComments = commentsList.size
                // The singular string is used only for exactly one comment. Counts above 999999 are
                // divided by 1000000 and suffixed with "M"; other counts above 999 are
                // divided by 1000 and suffixed with "K". For example, 1500 gives 1.5 to
                // formatCount, then "K"; 999 is shown as "999".
                val commentsCountS = if (numComments == 1) {
                    SharedUtils.getAppContext().getString(
                        R.string.post_view_comments_count_single,
                        if (numComments > 999999) numComments.toDouble().div(1000000).formatCount() + "M" else if (numComments > 999) numComments.toDouble().div(1000).formatCount() + "K" else numComments.toString()
                    )
                } else {
                    SharedUtils.getAppContext().getString(
                        R.string.post_view_comments_count_multiple,
                        if (numComments > 999999) numComments.toDouble().div(1000000).formatCount() + "M" else if (numComments > 999) numComments.toDouble().div(1000).formatCount() + "K" else numComments.toString()
                    )
                }
                // A count of zero hides the view, even though the plural string was formatted for
                // it.
                commentsCount.visibility = if (numComments > 0) View.VISIBLE else View.GONE
                commentsCount.text = commentsCountS
            } else {
                commentsCount.visibility = View.GONE
            }
        }

        // Sender, date and text are filled for every comment, own or not.
        AvatarLoader.setRecipientAvatar(binding.senderAvatar, comment.sender)
        binding.senderName.text = comment.sender.name
        val datePosted = comment.datePosted
        // A null datePosted falls back to the common_recently string.
        if (datePosted != null) {
            binding.dateText.text = a_2.m0(datePosted, context)
        } else {
            binding.dateText.text = context.getString(R.string.common_recently)
        }

        binding.commentText.text = comment.text

        val files = comment.files
        val gifCard = binding.gifCard
        val staticCard = binding.staticCard
        // Only the first attachment is shown. A null or empty list hides both cards, which also
        // clears cards left over from a recycled row.
        if (!files.isNullOrEmpty()) {
            val firstFile = files[0]
            // The format must equal "Gif" exactly, with case; any other value goes to the static
            // card.
            if (firstFile.format == "Gif") {
                staticCard.visibility = View.GONE
                gifCard.visibility = View.VISIBLE
                binding.gifImage.let {
                    AvatarLoader.loadBitmap(it, firstFile.url)
                    // The image is disabled during the click so repeated taps are ignored.
                    // View.post re-enables it on a later pass of the main thread's message loop,
                    // after the launch call has returned.
                    it.setOnClickListener { v ->
                        it.isEnabled = false
                        val attachment = Attachment.from(binding, firstFile)
                        AttachmentViewActivity.startActivity(v.context, attachment)
                        v.post { it.isEnabled = true }
                    }
                }
            } else {
                staticCard.visibility = View.VISIBLE
                gifCard.visibility = View.GONE
                // Static images are loaded with loadUrl and have no click handler here, unlike the
                // GIF branch, which uses loadBitmap.
                AvatarLoader.loadUrl(binding.staticImage, firstFile.url)
            }
        } else {
            gifCard.visibility = View.GONE
            staticCard.visibility = View.GONE
        }
    }

    /**
     * Follows whatever list comments holds now, so it matches the view only once a notify call has
     * been made.
     */
    override fun getItemCount(): Int {
        return comments.size
    }
}
