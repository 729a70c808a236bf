/*
 * Binds one wall post to a row: the reaction summary with the user's own reaction, the comment
 * count text, a media gallery grid, an expandable preview image and a photo. The bind methods take
 * the binding and post as arguments. onReactionSelected and toggleComments instead use state held
 * in the holder: wallPost, which must be set first, and imageUrl, which bindGallery writes.
 * wallFeedModel supplies the active user and the legacy flag, which turns off the media and photo
 * views and is handed to the react button. Selecting a reaction updates the post locally, redraws
 * the reactions and then sends the reaction to wallPostDelegate.
 */
package lanvatro

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galneto.recognition360.databinding.WallPostBinding
import app.feed.MediaListener
import listeners.ReactionDelegate
import listeners.ReactionListener as ReactionSelectionDelegate
import app.model3.WallFeedModel
import app.format.formatCount
import app.ui.adapters.MediaAdapter
import helpers.WallPostHelper
import images.ImageLoader
import views.WallPostViews
import app.model2.WallPost

/**
 * Implements the reaction listener, so a reaction chosen on this row comes back to
 * onReactionSelected for this row's post.
 */
class WallPostViewHolder(val ctx: Context, val binding: WallPostBinding, val wallPostDelegate: ReactionDelegate, val wallPostGalleryDelegate: MediaListener, val wallFeedModel: WallFeedModel) : RecyclerView.ViewHolder(binding.rootView), ReactionSelectionDelegate {
    /** The row's context, under the name the wall adapter reads. */
    val context: Context get() = ctx
    /**
     * Starts false, so the first toggleComments call loads the expanded image.
     */
    var commentsVisible = false
    /**
     * This is set by bindGallery, and stays null in legacy mode. toggleComments does nothing while
     * it is null.
     */
    var imageUrl: String? = null
    /**
     * Must be assigned before onReactionSelected or any click listener reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var wallPost: WallPost
    fun bindReactions(binding: WallPostBinding, post: WallPost) {
        val reactions = post.reactions
        val noReaction = ""
        if (reactions != null && !reactions.isEmpty()) {
            val userGuid = this.wallFeedModel.activeUser.guid
            // The user's own reaction is the first one whose sender guid matches the active user's
            // guid. If there is none, the button gets the empty noReaction value.
            val currentReaction = reactions.firstOrNull { it.sender.guid == userGuid }
            binding.reactButton.currentReaction = currentReaction?.type ?: noReaction
            binding.reactButton.legacyMode = this.wallFeedModel.isLegacy
            if (reactions.any()) {
                binding.reactionsContainer.setVisibility(View.VISIBLE)
                binding.reactionsLabel.setVisibility(View.VISIBLE)
                WallPostViews.bindReactionsLabel(binding.reactionsLabel, this.ctx, reactions, this.wallFeedModel.activeUser.guid, this.wallPostDelegate)
                val groupedReactions = WallPostViews.groupReactions(reactions)
                val count = groupedReactions.size
                // Fills one avatar per reaction group, in the grouping's iteration order, and
                // hides the unused slots. For example, two groups fill avatars 1 and 2 and hide
                // avatar 3.
                if (count == 1) {
                    // Group keys are cast to String and used as the icon to load; the cast throws
                    // if a key is not a String.
                    WallPostViews.loadReactionIcon(binding.reactorAvatar1, this.ctx, groupedReactions.entries.elementAt(0).key as String)
                    binding.reactorAvatar2.setVisibility(View.GONE)
                    binding.reactorAvatar3.setVisibility(View.GONE)
                } else if (count == 2) {
                    WallPostViews.loadReactionIcon(binding.reactorAvatar1, this.ctx, groupedReactions.entries.elementAt(0).key as String)
                    WallPostViews.loadReactionIcon(binding.reactorAvatar2, this.ctx, groupedReactions.entries.elementAt(1).key as String)
                    binding.reactorAvatar3.setVisibility(View.GONE)
                } else if (count == 3) {
                    WallPostViews.loadReactionIcon(binding.reactorAvatar1, this.ctx, groupedReactions.entries.elementAt(0).key as String)
                    WallPostViews.loadReactionIcon(binding.reactorAvatar2, this.ctx, groupedReactions.entries.elementAt(1).key as String)
                    WallPostViews.loadReactionIcon(binding.reactorAvatar3, this.ctx, groupedReactions.entries.elementAt(2).key as String)
                }
            } else {
                binding.reactionsContainer.setVisibility(View.GONE)
                binding.reactionsLabel.setVisibility(View.GONE)
            }
        } else {
            // With no reactions the summary is hidden, but the button is still reset so a reused
            // row does not keep the previous post's reaction.
            binding.reactionsContainer.setVisibility(View.GONE)
            binding.reactionsLabel.setVisibility(View.GONE)
            binding.reactButton.legacyMode = this.wallFeedModel.isLegacy
            binding.reactButton.currentReaction = noReaction
        }
    }
    override fun onReactionSelected(reaction: String) {
        val wallPost = this.wallPost
        WallPostHelper.applyReaction(wallPost, this.wallFeedModel.activeUser, reaction)
        // Rebinds from the locally updated post before the delegate call, so the row shows the new
        // reaction first.
        bindReactions(this.binding, wallPost)
        val guid = wallPost.guid
        this.wallPostDelegate.reactToPost(guid, reaction)
    }
    fun bindCount(binding: WallPostBinding, post: WallPost) {
        val list = post.comments
        // Null comments count as zero. At the abbreviation boundaries, 999 stays "999", 1000 is
        // the first "K" value and 1,000,000 is the first "M" value.
        val count = if (list != null) list.size else 0
        // Counts above 999 are abbreviated. For example, 1500 passes 1.5 to formatCount with a
        // "K" suffix, and 2,500,000 passes 2.5 with "M".
        val countText = if (count > 999999) (count / 1000000.0).formatCount() + "M" else if (count > 999) (count / 1000.0).formatCount() + "K" else count.toString()
        // One string resource is used when count is exactly 1, and the other for every other
        // count, including 0; countText fills the format argument.
        val text = if (count == 1) this.ctx.getString(2131951751, countText) else this.ctx.getString(2131951752, countText)
        binding.countView.setText(text)
    }
    fun bindGallery(binding: WallPostBinding, post: WallPost) {
        val list = WallPostHelper.galleryItems(post)
        if (!list.isEmpty()) {
            binding.galleryView.setVisibility(View.VISIBLE)
            val galleryView = binding.galleryView
            galleryView.setAdapter(MediaAdapter(list, this.wallPostGalleryDelegate))
            // Two spans with vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL). A
            // new adapter and layout manager are set on every bind.
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, 1)
            galleryView.setLayoutManager(staggeredGridLayoutManager)
        } else {
            binding.galleryView.setVisibility(View.GONE)
        }
        // In legacy mode imageUrl is cleared, and the media view is not shown.
        this.imageUrl = if (!this.wallFeedModel.isLegacy) WallPostHelper.mediaUrl(post) else null
        // imageUrl was just assigned, so this check decides both the media visibility and the
        // preview load; toggleComments later reads the same value.
        if (!this.wallFeedModel.isLegacy && this.imageUrl != null) {
            binding.mediaContainer.setVisibility(View.VISIBLE)
            binding.mediaView.setVisibility(View.VISIBLE)
            ImageLoader.loadPreview(binding.mediaView, this.imageUrl!!)
        } else {
            binding.mediaContainer.setVisibility(View.GONE)
            binding.mediaView.setVisibility(View.GONE)
        }
    }
    /**
     * In legacy mode nothing is changed, so the photo views keep whatever visibility they already
     * had.
     */
    fun showImage(binding: WallPostBinding, post: WallPost) {
        if (!this.wallFeedModel.isLegacy) {
            binding.photoContainer.setVisibility(View.VISIBLE)
            binding.photoView.setVisibility(View.VISIBLE)
            WallPostViews.loadPhoto(binding.photoView, this.ctx, post)
        }
    }
    fun toggleComments() {
        if (this.imageUrl != null) {
            // Flips the flag. Expanding hides mediaToggleView and loads the full image; collapsing
            // shows it again and reloads the preview.
            this.commentsVisible = this.commentsVisible xor true
            if (this.commentsVisible) {
                this.binding.mediaToggleView.setVisibility(View.GONE)
                ImageLoader.loadExpanded(this.binding.mediaView, this.imageUrl!!)
            } else {
                this.binding.mediaToggleView.setVisibility(View.VISIBLE)
                ImageLoader.loadPreview(this.binding.mediaView, this.imageUrl!!)
            }
        }
    }
}
