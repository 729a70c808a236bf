/*
 * Draws a wall post screen from HttpState emissions. Mode 0 handles the post itself. On success it
 * builds a comments adapter, stores it on the activity and launches a second observer in mode 1 on
 * commentsState. It then fills the content by post type, wires the click and text listeners, and
 * binds the recipients, date, share button and footer. Any other mode handles the comments list:
 * it switches the list, empty and error views and hands each successful comment list to the
 * adapter that mode 0 stored. Each mode 0 success launches one more comments collector and adds
 * one more reply text watcher.
 */
package app.ui.handlers

import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CopyUtils
import app.databinding2.WallPostBinding
import app.model2.WallPost
import app.model2.WallPostComment
import app.model.WallPostReactionSummary
import app.state.RequestStatus as Status
import app.state2.HttpState
import app.user.RecipientReference
import extensions.setRecipientNames
import app.ui.AvatarLoader
import app.ui.adapters.CommentsAdapter
import app.ui.clicks.ClickDispatcher
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.WallPostActivity
import java.util.regex.Pattern
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Strips HTML tags and non-breaking space entities from a post message.
private fun plainMessageText(message: String): String =
    if (message.isEmpty()) "" else message.replace(Regex("<.*?>"), "").replace("&nbsp;", " ")

/**
 * The mode picks the handler: 0 for the post state, any other value for the comments state. The
 * mode 1 instance created below is given activity.binding, not necessarily the binding passed to
 * this one.
 */
internal class WallPostStateObserver(private val binding: WallPostBinding, private val activity: WallPostActivity, private val mode: Int) :
    FlowCollector<Any?> {

    // Each emission is cast to HttpState, so a flow emitting any other type throws
    // ClassCastException here.
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as HttpState
                when (state.status) {
                    Status.LOADING -> {
                        // The veil covers the post while it loads. SUCCESS, ERROR and EMPTY each
                        // lift it again, while NO_STATE leaves it in place.
                        binding.loadingVeil.veil()
                    }

                    Status.SUCCESS -> {
                        binding.loadingVeil.unVeil()
                        // A success with null data returns right after unveiling. The content,
                        // listeners and comments collector are then left as they were.
                        val post = state.data as WallPost?
                        if (post == null) return
                        binding.run {
                            // This shows the size of the post's embedded comments, or 0 when they
                            // are null. The comments branch later overwrites it with the size of
                            // each loaded list.
                            activity.setLikeCountText(this, post.comments?.size ?: 0)

                            // Setup comments adapter

                            val adapter_ = CommentsAdapter(activity, activity.viewModel.accessToken, activity.viewModel.isLoading, false)
                            // Must be assigned before the comments collector below is launched,
                            // because the comments branch reads activity.mediaAdapter.
                            activity.mediaAdapter = adapter_
                            activity.binding.listView.run {
                                this.setAdapter(adapter_)
                                setLayoutManager(LinearLayoutManager(activity))
                                // The five veiled placeholder rows act as a loading skeleton until
                                // the comments branch unveils the list on SUCCESS.
                                addVeiledItems(5)
                            }

                            // Collect comments state
                            val commentsBinding = activity.binding
                            // The collector runs in the activity's lifecycle scope, so it ends
                            // with the activity. It uses mode 1 and activity.binding.
                            activity.lifecycleScope.launch {
                                activity.viewModel.commentsState.collect(
                                    WallPostStateObserver(
                                        commentsBinding,
                                        activity,
                                        1
                                    )
                                )
                            }

                            // Populate post content
                            val postType = post.type ?: ""
                            // Type matching is exact and case-sensitive. A null type becomes the
                            // empty string and falls through to the final generic branch.
                            val isAnnouncement = postType == "Announcement"

                            // Branches are tested in order. An Award post takes the first Award
                            // condition it meets: public award, then the RecognitionReel tag, then
                            // hasMessage. An Award meeting none of these falls to the generic
                            // branch.
                            if (isAnnouncement) {
                                // Announcement card styling
                                // Image
                                activity.showWallPostImage(binding, post)
                                activity.boundMediaGrid(binding, post)
                                // Message
                                messageText.text = post.text?.let { plainMessageText(it) } ?: ""

                                // Tags chips layout
                                val viewModel = activity.viewModel
                                // Announcements branch on the view model's isLoading. When it is
                                // true, tag chips are built from the post's tag links. Otherwise
                                // the action button is shown or hidden.
                                if (viewModel.isLoading) {
                                    val tagsList = CopyUtils.getTagLinks(post)
                                    // With no tag links, tagsLayout keeps whatever visibility it
                                    // already had.
                                    if (tagsList.isNotEmpty()) {
                                        tagsLayout.run {
                                            visibility = android.view.View.VISIBLE
                                            for (tag in tagsList) {
                                                val tagChip = TextView(activity).apply {
                                                    layoutParams =
                                                        LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT
                                                        ).apply {
                                                            // setMargins takes pixels, so each chip gets 5 px
                                                            // above and below.
                                                            setMargins(0, 5, 0, 5)
                                                        }
                                                    text = tag.description
                                                    val resId = 2132017461
                                                    setTextAppearance(resId)
                                                    // Each chip gets its own LinkClickListener, bound to
                                                    // its tag with mode 0.
                                                    setOnClickListener(LinkClickListener(tag, 0))
                                                }
                                                addView(tagChip)
                                            }
                                        }
                                    }
                                } else {
                                    // The type check repeats the announcement test, so here
                                    // showAction depends only on CopyUtils.getActionItem returning
                                    // a value.
                                    val showAction = post.type == "Announcement" &&
                                            CopyUtils.getActionItem(post) != null
                                    actionButton.run {
                                        visibility =
                                            if (showAction) android.view.View.VISIBLE else
                                                android.view.View.GONE
                                        if (showAction) {
                                            // The action item is looked up again. The button takes
                                            // its description as text and an ItemLinkClickListener
                                            // with mode 0.
                                            val item = CopyUtils.getActionItem(post)
                                            if (item != null) {
                                                text = item.description
                                                setOnClickListener(
                                                    ItemLinkClickListener(item, 0)
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            else if (postType == "Ecard") {

                                // For e-cards the image stands in for the message: the container
                                // and image are shown and messageText is hidden.
                                ecardContainer.run {

                                    visibility = android.view.View.VISIBLE
                                    // Show the e-card image
                                    ecardImage.run{
                                        visibility = android.view.View.VISIBLE
                                        // Hide the message text since the ecard image IS the full content
                                        messageText.visibility = android.view.View.GONE
                                        activity.showWallPostImage(binding, post)
                                        // Extract the actual image URL from the message HTML
                                        if (post.text == null) {

                                            // With no message HTML, the image falls back to the
                                            // rs_logo drawable.
                                            setImageResource(R.drawable.rs_logo)
                                        } else {
                                            // The pattern captures the src value of an img tag,
                                            // case-insensitively. The value may sit in single or
                                            // double quotes, or be unquoted and followed by a
                                            // space. Example: <img src='card.png'> gives group 1
                                            // equal to card.png.
                                            val imgTagPattern =
                                                Pattern.compile(
                                            "<img[^>]*?src\\s*=\\s*[\"\"']?([^'\"\" >]+?)[ '\"\"][^>]*?>",
                                                    Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
) as java.util.regex.Pattern
                                            val imgTagMatcher =
                                                imgTagPattern.matcher(post.text)

                                            // find stops at the first matching tag, so any later
                                            // img tags in the message are ignored. With no match,
                                            // the logo fallback is used.
                                            if (!imgTagMatcher.find()) {
                                                setImageResource(R.drawable.rs_logo)

                                            } else {
                                                val ecardUrl =
                                                    imgTagMatcher.group(1)

                                                // The captured URL is loaded into ecardImage, the
                                                // receiver of the enclosing run block.
                                                AvatarLoader.loadUrl(
                                                    this,
                                                    ecardUrl
                                                )

                                            }


                                        }
                                    }


                                }

                            } else if (postType == "RecognitionMoment") {
                                // Show image only, no message
                                activity.showWallPostImage(binding, post)
                                // Recognition moments show only the image. The message is hidden
                                // and momentView, whose click listener is set below, is shown.
                                messageText.visibility = android.view.View.GONE
                                momentView.visibility = android.view.View.VISIBLE
                            } else if (postType == "Award" && post.isPublicAward!!) {
                                // Award public card with image only
                                activity.showWallPostImage(binding, post)
                                // Public awards get the same image-only layout as recognition
                                // moments.
                                messageText.visibility = android.view.View.GONE
                                momentView.visibility = android.view.View.VISIBLE
                            } else if (postType == "Award" && post.tags.contains("RecognitionReel")) {
                                // Award public card with image only
                                activity.showWallPostImage(binding, post)
                                // Awards tagged RecognitionReel get the same image-only layout as
                                // recognition moments.
                                messageText.visibility = android.view.View.GONE
                                momentView.visibility = android.view.View.VISIBLE
                            } else if (postType == "Award" && post.hasMessage!!) {
                                // Award card with image and message
                                activity.showWallPostImage(binding, post)
                                // Here a null text leaves messageText's earlier content untouched
                                // rather than setting it to the empty string.
                                post.text?.let {
                                    messageText.text = plainMessageText(it)
                                }
                                activity.boundMediaGrid(binding, post)
                            } else if (postType == "Points" && post.text != null) {
                                // The view model's userCompanies list is passed to applyTemplate
                                // along with the post text. The result is shown as returned,
                                // without the tag stripping that other branches apply.
                                val hasWon =
                                    activity.viewModel.userCompanies
                                val rawText = CopyUtils.applyTemplate(
                                    post.text,
                                    hasWon
                                )
                                activity.showWallPostImage(binding, post)
                                messageText.text = rawText
                            } else if (postType == "Birthday") {
                                // Show birthday image only, hide message text
                                activity.showWallPostImage(binding, post)
                                // Birthday posts keep the image and hide the message text. They do
                                // not bind the media grid.
                                messageText.visibility = android.view.View.GONE
                            } else {
                                // For other post types, show the message text normally
                                activity.showWallPostImage(binding, post)
                                // The generic branch shows the image, the media grid and the
                                // tag-stripped message, or the empty string when the text is null.
                                activity.boundMediaGrid(binding, post)
                                // HTML tags and &nbsp; entities are stripped before display.
                                messageText.text = post.text?.let { plainMessageText(it) } ?: ""
                            }

                            // Prepare recipients list for reactions panel
                            val reactions = post.applause.orEmpty().filterNotNull()
                            // A null applause list gives an empty list. Each non-null entry
                            // becomes one summary built from its sender and type. The list is
                            // shared by the author panel and edit button listeners below.
                            val recipientsList = ArrayList<WallPostReactionSummary>()
                            for (r in reactions) {
                                recipientsList.add(
                                    WallPostReactionSummary(r.sender, r.type).apply {
                                        this.recipient = r.sender
                                        this.reactionType = r.type
                                    }
                                )
                            }

                            // Avatar click
                            val avatarClickListener =
                                WallPostRecognitionClickListener(
                                    post,
                                    activity
                                )
                            avatarView.setOnClickListener(avatarClickListener)

                            // React button
                            reactButton.delegate = activity

                            // Share button
                            val shareClickListener =
                                WallPostRecognitionClickListener(
                                    activity,
                                    post,
                                    1
                                )
                            // Share, e-card and moment clicks all use
                            // WallPostRecognitionClickListener, told apart by modes 1, 2 and 3.
                            // The avatar uses its two-argument constructor instead.
                            shareButton.setOnClickListener(shareClickListener)

                            // Like button
                            likeButton.setOnClickListener(
                                ClickDispatcher(6, binding, activity)
                            )

                            // Reply input listener
                            replyInput.addTextChangedListener(
                                ReplyTextWatcher(
                                    0,
                                    binding,
                                    activity
                                )
                            )

                            // Send button
                            val clickListener_ =
                                ActionClickListener(
                                    activity,
                                    binding,
                                    post,
                                    0
                                )
                            // The send button's enabled state is driven by the kind 0
                            // ReplyTextWatcher added above. That watcher enables it once the input
                            // holds more than three characters, among other conditions.
                            sendButton.setOnClickListener(clickListener_)

                            // Image button: attach a photo to the comment
                            commentButton.setOnClickListener(
                                WallPostActionClickListener(
                                    activity,
                                    2
                                )
                            )

                            // Reactions button
                            reactionsButton.setOnClickListener(
                                WallPostActionClickListener(
                                    activity,
                                    3
                                )
                            )

                            // E-card container click
                            ecardContainer.setOnClickListener(
                                WallPostRecognitionClickListener(
                                    activity,
                                    post,
                                    2
                                )
                            )

                            // Momentview click
                            momentView.setOnClickListener(
                                WallPostRecognitionClickListener(
                                    activity,
                                    post,
                                    3
                                )
                            )

                            // who sent the post detail button click
                            authorPanel.setOnClickListener(
                                WallPostItemsClickListener(
                                    activity,
                                    recipientsList,
                                    0
                                )
                            )

                            // Recipients button
                            editButton.setOnClickListener(
                                WallPostItemsClickListener(
                                    activity,
                                    recipientsList,
                                    1
                                )
                            )

                            // The reactions panel, comments count, comment button and reactions
                            // button use WallPostActionClickListener modes 0, 1, 2 and 3
                            // respectively.
                            binding.reactions.setOnClickListener(
                                WallPostActionClickListener(
                                    activity,
                                    0
                                )
                            )

                            // Comments count
                            commentsCount.setOnClickListener(
                                WallPostActionClickListener(
                                    activity,
                                    1
                                )
                            )

                            // recipient is the single recipient and recipients the list. Despite
                            // its name, announcementRecipients is read for every post type.
                            val recipient = post.recipient
                            val announcementRecipients = post.recipients
                            // For announcements the avatar prefers the first listed recipient,
                            // then the single recipient, then a fixed drawable. The label reads
                            // global_all whenever the list is null or empty.
                            if (isAnnouncement) {
                                // Announcement: show avatar + recipients panel
                                if (announcementRecipients.isNullOrEmpty()) {
                                    if (recipient != null) {
                                        AvatarLoader.setRecipientAvatar(
                                            avatarView,
                                            recipient
                                        )
                                    } else {
                                        avatarView.setImageResource(2131231127)
                                    }
                                } else {
                                    // The first element is cast to RecipientReference for the
                                    // avatar, while setRecipientNames writes the whole list into
                                    // recipientText.
                                    val firstRecipient =
                                        announcementRecipients.first() as RecipientReference
                                    AvatarLoader.setRecipientAvatar(
                                        avatarView,
                                        firstRecipient
                                    )
                                    recipientText.setRecipientNames(
                                        activity,
                                        announcementRecipients,
                                        activity
                                    )
                                }
                                // Used only when the post has no recipients list.
                                if (announcementRecipients.isNullOrEmpty()) recipientText.text =
                                    activity.getString(R.string.global_all)
                                // disableSocial hides the react button, author panel, edit button,
                                // likes panel, send row, reply input and comments list. The
                                // comments collector already launched keeps running, and its
                                // LOADING or SUCCESS handling sets listView visible again.
                                if (post.disableSocial) {
                                    reactButton.visibility = android.view.View.GONE
                                    authorPanel.visibility = android.view.View.GONE
                                    editButton.visibility = android.view.View.GONE
                                    likesPanel.visibility = android.view.View.GONE
                                    (sendButton.parent as android.view.View).visibility = android.view.View.GONE
                                    replyInput.visibility = android.view.View.GONE
                                    listView.visibility = android.view.View.GONE
                                } else {
                                    // Announcement: show reactions
                                    activity.boundReactions(binding, post)
                                }

                            } else {
                                // Non-announcement posts
                                if (announcementRecipients.isNullOrEmpty().not()) {
                                    // Non-announcements also prefer the first listed recipient.
                                    // Without a list they show the single recipient and its
                                    // displayName. When both are missing they show the default
                                    // avatar and the recipient_attach text.
                                    AvatarLoader.setRecipientAvatar(
                                        avatarView,
                                        announcementRecipients!!.first() as RecipientReference
                                    )

                                    recipientText.setRecipientNames(
                                        activity,
                                        announcementRecipients,
                                        activity
                                    )
                                } else {
                                    if (recipient != null) {
                                        AvatarLoader.setRecipientAvatar(
                                            avatarView,
                                            recipient
                                        )
                                        recipientText.text =
                                            recipient.displayName
                                    } else {
                                        avatarView.setImageResource(R.drawable.ic_avatar_default)
                                        recipientText.text = App.context
                                            .getString(R.string.recipient_attach)
                                    }
                                }

                                // Show reactions and reaction buttons for non-announcements
                                activity.boundReactions(binding, post)
                            }

                            // When the view model's isLoading is true, the reactions button and
                            // the row holding the comment button are hidden for every post type.
                            if (activity.viewModel.isLoading) {
                                reactionsButton.visibility = android.view.View.GONE
                                (commentButton.parent as android.view.View).visibility = android.view.View.GONE
                            }

                            // Bind date and footer

                            val postedDate = post.dateCreated
                            // With no creation date, the footer shows the global_no_date string in
                            // place of the helper's result.
                            val footerVal = if (postedDate != null) {
                                io.sentry.config.a_2.m0(
                                    postedDate,
                                    activity
                                )

                            } else {
                                activity.getString(R.string.global_no_date)
                            }
                            dateText.setText(footerVal)

                            // Share visibility
                            var canShare = CopyUtils.canSharePost(
                                activity.viewModel.accessToken,
                                activity.viewModel.currentProfile,
                                post
                            )
                            // Sharing is offered only when CopyUtils.canSharePost accepts the
                            // access token, current profile and post. Otherwise the share button
                            // is removed from the layout.
                            shareButton.visibility =
                                if (canShare) android.view.View.VISIBLE else android.view.View.GONE

                            // Footer
                            footerText.run {
                                // A present footer goes through CopyUtils.unescape twice, then
                                // through toDisplayText. A null footer hides the view instead.
                                if (post.footer != null) {

                                    val processed = CopyUtils.unescape(
                                        post.footer!!
                                    )
                                    val processed_ = CopyUtils.unescape(
                                        processed!!
                                    )
                                    val finalText = CopyUtils.toDisplayText(
                                        (processed_ as String?)!!
                                    )
                                    text = finalText
                                } else {
                                    visibility = android.view.View.GONE
                                }
                            }
                        }

                    }

                    // A post error hides the whole content layout and shows errorState with the
                    // global_unknown message.
                    Status.ERROR -> {
                        binding.run {
                            loadingVeil.unVeil()
                            binding.contentLayout.visibility = android.view.View.GONE
                            errorState.run {
                                visibility = android.view.View.VISIBLE
                                setErrorMessage(activity.getString(R.string.global_unknown))
                            }
                        }
                    }

                    // EMPTY only unveils and shows a long toast, leaving the content beneath as it
                    // was.
                    Status.EMPTY -> {
                        binding.loadingVeil.unVeil()
                        Toast.makeText(
                            activity,
                            R.string.global_unknown,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // NO_STATE leaves the screen unchanged.
                    Status.NO_STATE -> {}
                }
            }

            else -> {
                // In the comments branch each status sets the list, empty and error views itself,
                // so no view from an earlier status is left showing.
                val newState = value as HttpState
                when (newState.status) {
                    Status.LOADING -> {
                        binding.run {
                            emptyState.visibility = android.view.View.GONE
                            errorState.visibility = android.view.View.GONE
                            listView.run {
                                visibility = android.view.View.VISIBLE
                                // The veil covers the list rows, including the five placeholders
                                // added by mode 0, until a SUCCESS unveils them.
                                veil()
                            }
                        }
                    }

                    Status.SUCCESS -> {
                        binding.emptyState.visibility = android.view.View.GONE
                        binding.errorState.visibility = android.view.View.GONE
                        binding.listView.run {
                            visibility = android.view.View.VISIBLE
                            this.unVeil()
                        }
                        // A SUCCESS with null data unveils the list but leaves the adapter and
                        // count unchanged. Otherwise, for example, 12 comments set the count text
                        // from 12 and replace the adapter's list.
                        val comments = newState.data as List<WallPostComment>?
                        if (comments != null) {
                            activity.setLikeCountText(binding, comments.size)
                            // This reads the CommentsAdapter stored by the mode 0 success before
                            // this collector was launched. notifyDataSetChanged then rebinds every
                            // row for the new list.
                            val adapter = activity.mediaAdapter
                            adapter.comments = comments
                            adapter.notifyDataSetChanged()
                        }
                    }

                    Status.ERROR -> {
                        binding.run {
                            // A comments error hides contentLayout of activity.binding, not just
                            // the list, and shows the network_error message.
                            contentLayout.visibility = android.view.View.GONE
                            emptyState.visibility = android.view.View.GONE
                            errorState.run {
                                setErrorMessage(activity.getString(R.string.network_error))
                                visibility = android.view.View.VISIBLE
                            }
                        }
                    }

                    Status.EMPTY -> {
                        binding.run {
                            listView.visibility = android.view.View.GONE
                            errorState.visibility = android.view.View.GONE
                            // EMPTY shows the empty_comments image with the global_no_activity
                            // text.
                            val message = activity.getString(R.string.global_no_activity)
                            emptyState.run {
                                setImageAndText(
                                    R.drawable.empty_comments,
                                    message
                                )
                                visibility = android.view.View.VISIBLE
                            }
                        }
                    }

                    // NO_STATE hides the list, the empty view and the error view together.
                    Status.NO_STATE -> {
                        // NO_STATE leaves none of the three comment views visible.
                        binding.run {
                            emptyState.visibility = android.view.View.GONE
                            errorState.visibility = android.view.View.GONE
                            listView.visibility = android.view.View.GONE
                        }
                    }
                }
            }
        }
    }
}
