/*
 * Binds paged wall feed entries to RecyclerView rows, giving post items a WallPostViewHolder
 * inflated from the wall_post layout and section items a plain placeholder row. For each post,
 * onBindViewHolder first hides the recycled row's optional views, then fills the message, edit
 * button, date, recipient avatar and names and reactions. It then branches on the post's type
 * string to choose which of image, gallery, e-card, award container, title text and announcement
 * button appear. It finishes by attaching click listeners that each receive the holder.
 * WallFeedModel supplies the active user, permissions, legacy flag and verbiages, while the two
 * delegates and the model are handed to every new holder.
 */
package app.ui.adapters

import app.model3.WallFeedModel
import app.ui.AvatarLoader
import app.ui.AvatarLoader.setRecipientAvatar
import app.ui.handlers.ItemLinkClickListener
import app.ui.handlers.LinkClickListener
import app.ui.holders.PlaceholderViewHolder
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.PlaceholderBinding
import com.galneto.recognition360.databinding.WallPostBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.feed.MediaListener
import listeners.ReactionDelegate
import extensions.setRecipientNames
import feeditems.WallItem
import feeditems.WallPostItem
import feeditems.WallSectionItem
import io.sentry.config.a_2
import posts.attachments
import posts.canEdit
import posts.formatPoints
import posts.requestBuilder
import posts.sanitize
import lanvatro.WallPostClickListener
import lanvatro.WallPostViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for the Wall feed.
 */
class WallFeedAdapter(
    val ctx: Context,
    val wallPostDelegate: ReactionDelegate,
    val wallPostGalleryDelegate: MediaListener,
    private val wallFeedModel: WallFeedModel
) : PagingDataAdapter<WallItem, RecyclerView.ViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<WallItem>) {
    /** @see [RecyclerView.Adapter.getItemViewType] */
    override fun getItemViewType(index: Int) = when (getItem(index)) {
        is WallPostItem -> R.layout.wall_post
        is WallSectionItem -> R.layout.placeholder
        // With placeholders enabled, PagingDataAdapter returns null for a position whose page is
        // not loaded yet, and such a position makes this throw instead of choosing a layout.
        null -> throw UnsupportedOperationException("Unknown view")
    }

    /** @see [RecyclerView.Adapter.onCreateViewHolder] */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        // The view types are layout resource ids, so the match is made on those ids directly; any
        // other type, including R.layout.placeholder, gets a PlaceholderViewHolder.
        R.layout.wall_post ->
            WallPostViewHolder(ctx, WallPostBinding.inflate(LayoutInflater.from(parent.context), parent, false), wallPostDelegate, wallPostGalleryDelegate, wallFeedModel)
        else -> PlaceholderViewHolder(PlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
    }

    /** @see [RecyclerView.Adapter.onBindViewHolder] */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // Calling getItem on a PagingDataAdapter also tells the pager which position was reached,
        // which can start loading the next page.
        when (val item = getItem(index)) {
            is WallPostItem -> {
                // The cast holds because getItemViewType gives every WallPostItem the wall_post
                // type, and onCreateViewHolder builds a WallPostViewHolder for that type.
                val vh = holder as WallPostViewHolder
                val post = item.post

                // A WallPostItem without a post gets nothing bound, so the holder keeps whatever
                // views and listeners it already had.
                if (post != null) {
                    // The holder keeps the current post, and every listener set at the end of this
                    // block is given the holder rather than the post itself.
                    vh.wallPost = post

                    /* reset view */
                    vh.binding.optionsButton.visibility = View.GONE
                    // Rows are recycled, so any view that a previous post made visible must be
                    // hidden again here; without this, a reused e-card row would still show its
                    // e-card container under a plain text post.
                    vh.binding.announcementView.visibility = View.GONE
                    vh.binding.ecardContainer.visibility = View.GONE
                    vh.binding.awardContainer.visibility = View.GONE
                    vh.binding.titleText.visibility = View.VISIBLE
                    vh.binding.tagsView.visibility = View.GONE
                    vh.binding.shareView.visibility = View.GONE
                    vh.binding.recipientsLayout.visibility = View.GONE
                    vh.binding.announcementButton.visibility = View.GONE
                    vh.binding.deleteView.visibility = View.GONE
                    vh.binding.mediaView.visibility = View.GONE
                    vh.binding.mediaContainer.visibility = View.GONE
                    vh.binding.galleryView.visibility = View.GONE
                    // Clearing the stored image URL keeps the previous post's image from carrying
                    // over into this bind.
                    vh.imageUrl = null

                    /* bind message */
                    val input =
                        if (post.body.isNullOrEmpty()) "" else post.body.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
                    // Tags are stripped non-greedily and &nbsp; becomes a space, e.g.
                    // "<b>Hi</b>&nbsp;there" becomes "Hi there".
                    vh.binding.messageText.text = input?.sanitize()

                    /* enable or disable edit button */
                    vh.binding.editButton.visibility = if (wallFeedModel.activeUser.guid.canEdit(wallFeedModel.userPermissions, post))
                        // Shown only when canEdit accepts the active user's guid together with the
                        // model's permissions and this post.
                        View.VISIBLE
                    else View.GONE

                    /* apply post date */
                    vh.binding.dateText.text =
                        if (post.dateCreated != null) a_2.m0(post.dateCreated!!, vh.context)
                        else vh.context.getString(R.string.moments_ago_text)

                    /* bind views based off wall type */
                    if (post.type == "Announcement") {
                        // An announcement takes its avatar from the first entry of a non-empty
                        // recipients list and its names from the whole list; otherwise it uses the
                        // single recipient.
                        if (!post.recipients.isNullOrEmpty()) {
                            vh.binding.avatarImage.setRecipientAvatar(post.recipients!!.first()!!)
                            vh.binding.recipientNameText.setRecipientNames(vh.context, post.recipients, vh.wallPostDelegate)
                        } else if (post.recipient != null) {
                            // A recipient with a blank display name, for example "  ", is treated
                            // like no recipient and shows the group placeholder with the app name.
                            if (post.recipient!!.displayName.trim().isNotEmpty()) {
                                vh.binding.avatarImage.setRecipientAvatar(post.recipient!!)
                                vh.binding.recipientNameText.text = post.recipient!!.displayName
                            } else {
                                vh.binding.avatarImage.setImageResource(R.drawable.avatar_placeholder_group)
                                vh.binding.recipientNameText.text = vh.context.getString(R.string.app_name)
                            }
                        } else {
                            vh.binding.avatarImage.setImageResource(R.drawable.avatar_placeholder_group)
                            vh.binding.recipientNameText.text = vh.context.getString(R.string.app_name)
                        }

                        /* configure reactions */
                        if (post.reactionsDisabled) {
                            /* hide reactions */
                            vh.binding.reactButton.visibility = View.GONE
                            // With reactions disabled, the reaction, comment, bottom and likes
                            // views are hidden and neither bindReactions nor bindCount runs.
                            vh.binding.reactView.visibility = View.GONE
                            vh.binding.commentButton.visibility = View.GONE
                            vh.binding.bottomLayout.visibility = View.GONE
                            vh.binding.likesView.visibility = View.GONE
                        } else {
                            vh.bindReactions(vh.binding, post)
                            vh.bindCount(vh.binding, post)
                        }
                    } else {
                        // Non-announcement posts use the same recipient order but do not check for
                        // a blank name, and they fall back to the person placeholder and the
                        // unknown-user text.
                        if (!post.recipients.isNullOrEmpty()) {
                            vh.binding.avatarImage.setRecipientAvatar(post.recipients!!.first()!!)
                            vh.binding.recipientNameText.setRecipientNames(vh.context, post.recipients, vh.wallPostDelegate)
                        } else if (post.recipient != null) {
                            vh.binding.avatarImage.setRecipientAvatar(post.recipient!!)
                            vh.binding.recipientNameText.text = post.recipient!!.displayName
                        } else {
                            vh.binding.avatarImage.setImageResource(R.drawable.avatar_placeholder)
                            vh.binding.recipientNameText.text = vh.context.getString(R.string.profile_unknown_user)
                        }

                        /* configure reactions */
                        vh.bindReactions(vh.binding, post)
                        // For posts that are not announcements, reactions are bound whatever
                        // reactionsDisabled holds.
                        vh.bindCount(vh.binding, post)
                    }

                    /* bind content based off type */
                    when (post.type) {
                        "Announcement" -> {
                            /* show image */
                            vh.showImage(vh.binding, post)
                            vh.bindGallery(vh.binding, post)

                            // The title comes from post.message, while messageText above comes
                            // from post.body; both are stripped of tags and &nbsp; in the same
                            // way.
                            val message =
                                if (post.message.isNullOrEmpty()) "" else post.message!!.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
                            vh.binding.titleText.text = message

                            if (wallFeedModel.isLegacy) {
                                /* get wall recipients */
                                val recipients = post.attachments
                                // Views added on an earlier bind stay in a recycled row, so they
                                // are removed first; otherwise the attachment labels would pile up
                                // with each rebind.
                                vh.binding.recipientsLayout.removeAllViews()
                                if (recipients.isNotEmpty()) {
                                    vh.binding.recipientsLayout.visibility = View.VISIBLE
                                    // Each attachment becomes one TextView; two attachments give
                                    // two stacked labels, each opening its own link on tap.
                                    for (recipient in recipients) {
                                        /* Create and configure new text view */
                                        val button = TextView(vh.context)
                                        val params = LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                        // LayoutParams margins are in pixels, so this is 5 px
                                        // above and below each label whatever the screen density.
                                        params.setMargins(0, 5, 0, 5)
                                        button.layoutParams = params
                                        button.text = recipient.label
                                        button.setTextAppearance(R.style.PublicSans_Primary_Category)
                                        button.setOnClickListener(LinkClickListener(recipient, 1))

                                        /* add recipient */
                                        vh.binding.recipientsLayout.addView(button)
                                    }
                                }
                            } else {
                                // In this branch the type is already Announcement, so the button
                                // shows only when requestBuilder is non-null.
                                val showButton = post.type == "Announcement" && post.requestBuilder != null
                                vh.binding.announcementButton.visibility = if (showButton) View.VISIBLE else View.GONE
                                if (showButton) {
                                    val requestBuilder = post.requestBuilder
                                    // requestBuilder is an extension property, which cannot be
                                    // smart cast, so it is read into a local and checked again
                                    // before use.
                                    if (requestBuilder != null) {
                                        vh.binding.announcementButton.text = requestBuilder.label
                                        vh.binding.announcementButton.setOnClickListener(ItemLinkClickListener(requestBuilder, 1))
                                    }
                                }
                            }
                        }
                        "Ecard" -> {
                            // E-card posts show the e-card container and image in place of the
                            // title.
                            vh.binding.ecardContainer.visibility = View.VISIBLE
                            vh.binding.ecardImage.visibility = View.VISIBLE
                            vh.binding.titleText.visibility = View.GONE
                            vh.showImage(vh.binding, post)

                            /* bind ecard image */
                            if (post.message == null) {
                                vh.binding.ecardImage.setImageResource(R.drawable.ecard_placeholder)
                            } else {
                                // Group 1 captures the src value up to the next space or quote, so
                                // <img src="a.png" alt=""> yields a.png; an unquoted value that
                                // runs straight into the closing > finds no match and leaves the
                                // placeholder.
                                val pattern = Regex(
                                    "<img[^>]*?src\\s*=\\s*[\"\"']?([^'\"\" >]+?)[ '\"\"][^>]*?>",
                                    RegexOption.IGNORE_CASE
                                )
                                val match = pattern.find(post.message!!)
                                if (match == null) {
                                    vh.binding.ecardImage.setImageResource(R.drawable.ecard_placeholder)
                                } else {
                                    // Group 1 is not optional in the pattern, so it is always set
                                    // once the pattern matches, and the !! cannot fail.
                                    AvatarLoader.loadUrl(vh.binding.ecardImage, match.groups[1]!!.value)
                                }
                            }
                        }
                        "RecognitionMoment" -> {
                            // Recognition moments show the award container in place of the title,
                            // without binding a gallery.
                            vh.showImage(vh.binding, post)
                            vh.binding.titleText.visibility = View.GONE
                            vh.binding.awardContainer.visibility = View.VISIBLE
                        }
                        "Award" -> {
                            // The checks run in order and only the first true one applies; a post
                            // with both showAwardBadge and showPointsBadge takes only the award
                            // badge branch.
                            if (post.showAwardBadge) {
                                /* show image */
                                vh.showImage(vh.binding, post)
                                vh.binding.titleText.visibility = View.GONE
                                vh.binding.awardContainer.visibility = View.VISIBLE
                            } else if (post.categories.contains("RecognitionReel")) {
                                /* show image */
                                vh.showImage(vh.binding, post)
                                // Recognition reel awards hide the title and bind no gallery, and
                                // they do not show the award container.
                                vh.binding.titleText.visibility = View.GONE
                            } else if (post.showPointsBadge) {
                                /* show image */
                                vh.showImage(vh.binding, post)
                                vh.bindGallery(vh.binding, post)

                                // With a points badge, a null message hides the title, while an
                                // empty message leaves it visible but blank.
                                if (post.message != null) {
                                    val awardText = if (post.message.isNullOrEmpty()) "" else post.message!!.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
                                    vh.binding.titleText.text = awardText
                                } else vh.binding.titleText.visibility = View.GONE
                            } else {
                                // For other awards, a null message blanks the title but keeps it
                                // visible, and a gallery is bound.
                                if (post.message != null) {
                                    val message = if (post.message.isNullOrEmpty()) "" else post.message!!.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
                                    vh.binding.titleText.text = message
                                } else vh.binding.titleText.text = ""

                                /* show image */
                                vh.showImage(vh.binding, post)
                                vh.bindGallery(vh.binding, post)
                            }
                        }
                        "Points" -> {
                            if (post.message != null) {
                                /* show image */
                                vh.showImage(vh.binding, post)
                                // A points message is shown through formatPoints with the model's
                                // verbiages, without the tag stripping used elsewhere, and no
                                // gallery is bound.
                                vh.binding.titleText.text = post.message!!.formatPoints(wallFeedModel.langVerbiages)
                            } else {
                                // Here post.message is null, so isNullOrEmpty is true and the
                                // title is set to "".
                                val message = if (post.message.isNullOrEmpty()) "" else post.message!!.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
                                vh.binding.titleText.text = message

                                /* show image */
                                vh.showImage(vh.binding, post)
                                vh.bindGallery(vh.binding, post)
                            }
                        }
                        "Birthday" -> {
                            /* show image */
                            vh.showImage(vh.binding, post)
                            // Birthday posts show only the image, with the title hidden and no
                            // gallery.
                            vh.binding.titleText.visibility = View.GONE
                        }
                        else -> {
                            // Any other type, such as "Status", is treated like an announcement's
                            // content, with a stripped title, image and gallery, but with no
                            // attachment labels or announcement button.
                            val message =
                                if (post.message.isNullOrEmpty()) "" else post.message!!.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")
                            vh.binding.titleText.text = message

                            /* show image */
                            vh.showImage(vh.binding, post)
                            vh.bindGallery(vh.binding, post)
                        }
                    }

                    /* Add avatar click listener */
                    vh.binding.avatarImage.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            2
                        )
                    )
                    /* Add options click listener */
                    vh.binding.optionsButton.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            3
                        )
                    )
                    /* Add react button click listener */
                    vh.binding.reactButton.delegate = vh
                    /* Add react view click listener */
                    vh.binding.reactView.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            4
                        )
                    )
                    /* Add edit button click listener */
                    vh.binding.editButton.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            5
                        )
                    )
                    /* Add ecard container click listener */
                    vh.binding.ecardContainer.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            6
                        )
                    )
                    /* Add award container click listener */
                    vh.binding.awardContainer.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            7
                        )
                    )
                    /* Add comment view click listener */
                    vh.binding.commentButton.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            4
                        )
                    )
                    /* Add likes view click listener */
                    vh.binding.likesView.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            9
                        )
                    )
                    /* Add delete view click listener */
                    vh.binding.deleteView.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            0
                        )
                    )
                    /* Add more button click listener */
                    vh.binding.moreButton.setOnClickListener(
                        WallPostClickListener(
                            vh,
                            1
                        )
                    )
                }
            }
            is WallSectionItem -> {
                // Nothing to do
            }
            // Section items and null items keep the view as inflated, and no listeners are
            // attached.
            null -> {
                // Nothing to do
            }
        }
    }

    companion object {
        /**
         * A single callback shared by every adapter instance; it is passed to the
         * PagingDataAdapter constructor, which uses it to work out item changes when new paging
         * data arrives.
         */
        private val DIFF_CALLBACK = ItemType(1)
    }
}
