package com.galneto.recognition360.ui.activities

import app.ui.handlers.BaseHiltActivity
import app.ui.adapters.CommentsAdapter
import app.ui.adapters.MediaAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.databinding.CallbackDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.skydoves.androidveil.VeilLayout
import com.skydoves.androidveil.VeilRecyclerFrameView
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.ReadEcardActivity
import com.galneto.recognition360.ui.activities.legacy.RecognitionReelActivity
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import com.galneto.recognition360.ui.controls.ReactButton
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.WallPostBinding
import formatting.format
import app.gallery.GalleryDialogFragment
import app.gallery.LoadingDialogFragment
import app.ui.handlers.MenuActionHandler
import app.ui.handlers.WallPostBindingCollector
import app.ui.handlers.WallPostFeedLoader
import app.ui.handlers.WallPostLoader
import app.ui.handlers.collectWallPostState
import io.sentry.config.a_2
import listeners.CommentDelegate
import app.feed.MediaListener
import listeners.ReactionDelegate
import listeners.ReactionListener
import listeners.RecipientSelectionListener
import app.callbacks.SelectionCallback
import listeners.WallPostActionListener
import app.media.MediaItem
import app.model2.WallPost
import app.model2.WallPostReaction
import push.PushTokenRegistrar
import app.user.RecipientReference
import app.sheets.RecipientArraySheet
import app.sheets.RecipientListSheet
import app.prereq.Validator
import views.WallPostViews
import app.profile.WallPostLoader as FetchPostsCoroutine
import app.profile.removeCommentCoroutine
import app.profile.fetchPostsCoroutine as wallPostReactionCoroutine
import app.profile.WallViewModel
import wallpost.applyReaction
import wallpost.avatarUrl
import wallpost.updateAttachments
import app.ui.AvatarLoader as ImageLoader

/**
 * Activity responsible for displaying a single wall post with its
 * media, reactions and recipients.
 *
 * Integration notes:
 * - Receives:
 *      • "WallPostId" (direct navigation)
 *      • "NotificationGuid" (opened from a notification)
 */
@AndroidEntryPoint
class WallPostActivity : BaseHiltActivity(5, 19), CommentDelegate, MediaListener,
    ReactionDelegate, ReactionListener, RecipientSelectionListener, SelectionCallback,
    WallPostActionListener {

    /**
     * Dialog created together with the screen.
     */
    val loadingDialog = LoadingDialogFragment()

    /**
     * ViewModel responsible for managing WallPost state and operations.
     * Injected via Hilt.
     */
    val viewModel: WallViewModel by viewModels()

    /**
     * View binding for accessing layout views.
     */
    lateinit var binding: WallPostBinding

    lateinit var mediaAdapter: CommentsAdapter

    /**
     * Optional notification identifier.
     * Used to fetch the WallPost when opened from a notification.
     */
    var notificationGuid = ""

    /**
     * Activity result launcher whose results are handled by [CallbackDispatcher].
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 1)::onActivityResult)

    /**
     * Called when a reaction is selected for the WallPost.
     *
     * @param reaction Reaction type
     *
     * Applies the reaction locally, re-renders the reactions
     * and sends it to the backend.
     */
    override fun onReactionSelected(reaction: String) {
        // The same session object is updated, re-rendered and only then sent, so the screen shows
        // the new reaction without waiting for the backend call.
        val wallPost = viewModel.session

        /**
         * Apply reaction locally.
         */
        wallPost.applyReaction(Validator.validateList(viewModel.wallPostsCache), reaction)

        /**
         * Re-render reactions section.
         */
        boundReactions(binding, wallPost)

        /**
         * Forward reaction to backend.
         */
        reactToPost(wallPost.guid, reaction)
    }

    /**
     * Opens recognition reel screen for a WallPost.
     */
    override fun openRecognitionReel(wallPostId: String) {
        val intent = Intent(this, RecognitionReelActivity::class.java)
        intent.putExtra("WallPostId", wallPostId)
        startActivity(intent)
        // This is the same enter and exit animation pair used by the other navigations from this
        // screen.
        overridePendingTransition(2130772026, 2130772028)
    }

    /**
     * Opens the reactions bottom sheet.
     */
    override fun showReactions(statuses: ArrayList<*>) {
        val sheet =
            RecipientArraySheet(statuses, this)
        sheet.show(supportFragmentManager, "RecognitionReactionsBottomSheetFragment")
    }

    /**
     * Opens the comment screen for a comment of this WallPost.
     *
     * @param commentGuid Unique identifier of the comment
     */
    override fun onCommentClicked(commentGuid: String) {
        val intent = Intent(this, WallPostCommentsActivity::class.java)
        intent.putExtra("CommentGuid", commentGuid)
        intent.putExtra("WallPostId", viewModel.selectedWallPostId)
        startActivity(intent)
        overridePendingTransition(2130772026, 2130772028)
    }

    /**
     * Opens a recipient's detail screen (user or organization).
     *
     * @param recipient Recipient containing type and identifier
     *
     * Routes user to either:
     * - UserFeedActivity (individual profile)
     * - OrganizationFeedActivity (organization feed)
     */
    override fun onRecipientSelected(recipient: RecipientReference) {
        val intent =
            if (recipient.type == "User") {
                Intent(this, UserFeedActivity::class.java)
                    .apply {
                        putExtra("UserGuid", recipient.guid)
                        // The active flag is passed only for users. The organization feed receives
                        // just its guid.
                        putExtra("UserIsActive", recipient.isActive)
                    }
            } else {
                Intent(this, OrganizationFeedActivity::class.java)
                    .apply {
                        putExtra("OrganizationGuid", recipient.guid)
                    }
            }

        startActivity(intent)
        overridePendingTransition(2130772026, 2130772028)
    }

    /**
     * Not available on this screen.
     */
    override fun onWallPostEdit(wallPost: WallPost) {
        TODO("Not implemented for this screen")
    }

    /**
     * Not available yet.
     */
    override fun onWallPostDelete(wallPost: WallPost) {
        TODO("Not yet implemented")
    }

    /**
     * Not available on this screen.
     */
    override fun onMediaItemsClick(mediaItems: ArrayList<MediaItem>) {
        TODO("Not implemented")
    }

    /**
     * Shows the recipients of the WallPost in a bottom sheet.
     */
    override fun showRecipients(recipients: List<*>) {
        RecipientListSheet(recipients, this).show(supportFragmentManager, "RecipientsBottomSheetFragment")
    }

    /**
     * Shares a WallPost via external applications.
     *
     * Builds the share URL and opens the system share sheet.
     */
    override fun shareWallPost(wallPostId: String) {
        PushTokenRegistrar.submit(PushTokenRegistrar(this, 4), wallPostId)

        val browserIntent = Intent()
        browserIntent.action = Intent.ACTION_SEND
        browserIntent.type = "text/plain"

        val url =
            "https://" + viewModel.domain + "/Share/Post?c=" +
                    viewModel.clientCode + "&w=" + wallPostId

        browserIntent.putExtra(Intent.EXTRA_TEXT, url)

        startActivity(
            Intent.createChooser(
                browserIntent,
                getString(R.string.share_wall_post_dialog_text)
            )
        )
    }

    /**
     * Called once when the Activity is first created.
     *
     * @param savedInstanceState Persisted state bundle
     *
     * Responsibilities:
     * - Validate input
     * - Initialize UI
     * - Start loading and state collection
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Extract optional notification param.
         */
        if (intent.hasExtra("NotificationGuid")) {
            // The extra is read only when present, so the empty default keeps meaning "not opened
            // from a notification".
            notificationGuid = intent.getStringExtra("NotificationGuid").toString()
        }

        /**
         * Ensure WallPost identifier is present.
         * If missing, exit.
         */
        if (!intent.hasExtra("WallPostId") && notificationGuid.isEmpty()) {
            Toast.makeText(this, 2131951673, Toast.LENGTH_LONG).show()
            onBackPressed()
            // Returning here stops onCreate before any layout is inflated or loading is started
            // with no identifier.
            return
        }

        // Inflate layout and bind its views
        val view = layoutInflater.inflate(2131492917, null, false)

        // Finds a view the layout must contain, failing like a generated view binding does
        fun <T : View> requireChild(id: Int): T {
            // Each lookup either yields the view or throws with the resource name, so a layout
            // missing any required view fails right here rather than later on first use.
            val child: View? = a_2.U(view, id)
            @Suppress("UNCHECKED_CAST")
            return child as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )
        }

        // The app bar is only checked for presence and is not passed into the binding.
        requireChild<AppBarLayout>(2131296367)
        this.binding = WallPostBinding(
            view as CoordinatorLayout,
            requireChild<ImageButton>(2131296403),
            requireChild<ImageButton>(2131296404),
            requireChild<Button>(2131296411),
            requireChild<ReactButton>(2131296430),
            requireChild<ImageButton>(2131296434),
            requireChild<ImageButton>(2131296439),
            requireChild<Button>(2131296441),
            requireChild<CardView>(2131296504),
            requireChild<CardView>(2131296505).also { requireChild<CardView>(2131296508) },
            requireChild<ErrorState>(2131296596),
            requireChild<EmptyState>(2131296600),
            requireChild<ConstraintLayout>(2131296670),
            requireChild<ImageView>(2131296690),
            requireChild<ImageView>(2131296694),
            requireChild<ImageView>(2131296695),
            requireChild<ImageView>(2131296709),
            requireChild<ImageView>(2131296711),
            requireChild<ImageView>(2131296712).also { requireChild<ImageView>(2131296713) },
            requireChild<ImageView>(2131296715),
            requireChild<ImageView>(2131296721),
            requireChild<TextView>(2131296739),
            requireChild<TextView>(2131296743),
            requireChild<TextView>(2131296777),
            requireChild<TextView>(2131296778),
            requireChild<TextView>(2131296780),
            requireChild<TextView>(2131296781),
            requireChild<LinearLayout>(2131296799),
            requireChild<NestedScrollView>(2131296926),
            requireChild<LinearLayout>(2131297017),
            requireChild<CardView>(2131297020),
            requireChild<LinearLayout>(2131297030),
            requireChild<VeilRecyclerFrameView>(2131297046),
            requireChild<RecyclerView>(2131297052),
            requireChild<MaterialToolbar>(2131297208),
            requireChild<EditText>(2131297258),
            requireChild<ImageView>(2131297295).also { requireChild<CardView>(2131297296) },
            requireChild<VeilLayout>(2131297300)
        )
        // The content view is set only after every required view was found, so a broken layout
        // never reaches the screen.
        setContentView(binding.root)

        // Configure toolbar / ActionBar
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.wall_post_title)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        // This is empty when only a notification guid was supplied.
        viewModel.selectedWallPostId = intent.getStringExtra("WallPostId") ?: ""

        /**
         * Load WallPost:
         * - From the notification OR
         * - From the intent parameter
         */
        if (notificationGuid.isNotEmpty()) {
            // The notification path takes precedence even when a "WallPostId" extra is also
            // present.
            viewModel.viewModelScope.launch { FetchPostsCoroutine(viewModel, notificationGuid).load() }
        } else {
            viewModel.loadWallPost(viewModel.selectedWallPostId)
        }

        /**
         * Register menu provider for toolbar actions.
         */
        addMenuProvider(MenuActionHandler(this, 10))

        lifecycleScope.launch(block = WallPostLoader(this))

        /**
         * Initial UI visibility setup.
         */
        binding.mediaGrid.isVisible = false
        // Until the collectors below update it, only the loading veil is visible.
        binding.loadingIndicator.isVisible = false
        binding.errorView.isVisible = false
        binding.loadingVeil.isVisible = true
        binding.imageContainer.isVisible = false
        binding.wallPostImage.isVisible = false
        binding.attachmentContainer.isVisible = false
        binding.actionsRow.isVisible = false
        binding.avatar.isVisible = false
        binding.avatarContainer.isVisible = false

        // Submit stays disabled until a media item or GIF is selected. Both selection handlers
        // enable it.
        binding.submitButton.isEnabled = false

        // The collectors start after the visibility defaults are set, so their updates apply on
        // top of a known starting state.
        lifecycleScope.launch(block = WallPostBindingCollector(this, binding))
        lifecycleScope.launch { collectWallPostState(this@WallPostActivity, binding) }
        lifecycleScope.launch(block = WallPostFeedLoader(this))
    }

    /**
     * Opens the details view for a WallPost.
     *
     * @param wallPostId Unique identifier of the WallPost
     */
    override fun openEcard(wallPostId: String) {
        val intent = Intent(this, ReadEcardActivity::class.java)
        intent.putExtra("WallPostId", wallPostId)
        startActivity(intent)
        overridePendingTransition(2130772026, 2130772028)
    }

    /**
     * Handles a selected media attachment.
     *
     * @param mediaItem Selected media item
     */
    override fun onMediaItemSelected(mediaItem: MediaItem) {
        // The selection is kept on the view model so it is still there when the comment is
        // submitted.
        viewModel.draftComment = mediaItem
        binding.mediaPreviewContainer.isVisible = true
        binding.mediaPreview.setImageURI(mediaItem.uri)
        binding.submitButton.isEnabled = true
    }

    /**
     * Binds media items to the media grid and loads the post's
     * image when not in legacy mode.
     *
     * @param wallPost Source WallPost
     */
    fun boundMediaGrid(binding: WallPostBinding, wallPost: WallPost) {
        val mediaItems = wallPost.updateAttachments()

        // With no attachments the grid keeps the hidden state set in onCreate.
        if (mediaItems.any()) {
            binding.mediaGrid.isVisible = true
            binding.mediaGrid.adapter = MediaAdapter(mediaItems, this)
            // The layout is two columns, stacked vertically.
            binding.mediaGrid.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
        // The avatar is skipped while isLoading is true, the same check used for legacy mode
        // elsewhere on this screen.
        if (!viewModel.isLoading) {
            viewModel.userGuid = wallPost.avatarUrl

            // The avatar views are only made visible when there is a URL to load into them.
            if (viewModel.userGuid != null) {
                binding.avatarContainer.isVisible = true
                binding.avatar.isVisible = true
                ImageLoader.loadUrl(binding.avatar, viewModel.userGuid!!)
            }
        }
    }

    /**
     * Switches the post's image between its animated and still form.
     */
    fun togglePlayback() {
        // The flag is flipped first and the branch follows its new value. The play icon is hidden
        // while the animated form is showing.
        viewModel.isAnimating = !viewModel.isAnimating
        if (viewModel.isAnimating) {
            binding.playIcon.isVisible = false
            ImageLoader.loadGif(binding.avatar, viewModel.userGuid!!)
        } else {
            binding.playIcon.isVisible = true
            ImageLoader.loadUrl(binding.avatar, viewModel.userGuid!!)
        }
    }

    /**
     * Binds reaction UI components based on current reactions state.
     *
     * @param wallPost Source WallPost
     *
     * Displays:
     * - User's current reaction state
     * - Reaction summary text
     * - Reaction icons (up to 3)
     */
    fun boundReactions(binding: WallPostBinding, wallPost: WallPost) {
        val reactions = wallPost.reactions

        // With no reaction list, the summary is hidden and the button reset, and the early return
        // skips the icon mapping below.
        if (reactions == null) {
            binding.reactionsContainer.isVisible = false
            binding.reactionsText.isVisible = false

            binding.reactButton.isLegacyMode = viewModel.isLoading
            binding.reactButton.setCurrentReaction("")
            return
        }

        // The user's own reaction is the first one whose sender guid equals viewModel.accessToken.
        // With no match, the empty string clears the button's current reaction.
        val currentReaction =
            reactions.firstOrNull { it.sender.guid == viewModel.accessToken }

        binding.reactButton.setCurrentReaction(currentReaction?.type ?: "")
        binding.reactButton.isLegacyMode = viewModel.isLoading

        if (reactions.any()) {
            binding.reactionsContainer.isVisible = true
            binding.reactionsText.isVisible = true

            // UI summary of reactions
            WallPostViews.bindReactionsLabel(
                binding.reactionsText,
                App.context,
                reactions,
                viewModel.accessToken,
                this
            )

            val mappedReactions = WallPostViews.groupReactions(reactions)

            // Map entries are taken in iteration order, so the first key always goes to
            // reactionIcon1. Each branch hides the icons it does not fill.
            when (mappedReactions.count()) {
                1 -> {
                    WallPostViews.loadReactionIcon(binding.reactionIcon1, 
                        App.context, mappedReactions.entries.elementAt(0).key
                    )

                    binding.reactionIcon2.isVisible = false
                    binding.reactionIcon3.isVisible = false
                }

                2 -> {
                    val first = mappedReactions.entries.elementAt(0)
                    val second = mappedReactions.entries.elementAt(1)

                    WallPostViews.loadReactionIcon(binding.reactionIcon1, App.context, first.key)
                    WallPostViews.loadReactionIcon(binding.reactionIcon2, App.context, second.key)

                    binding.reactionIcon3.isVisible = false
                }

                3 -> {
                    val first = mappedReactions.entries.elementAt(0)
                    val second = mappedReactions.entries.elementAt(1)
                    val third = mappedReactions.entries.elementAt(2)

                    WallPostViews.loadReactionIcon(binding.reactionIcon1, App.context, first.key)
                    WallPostViews.loadReactionIcon(binding.reactionIcon2, App.context, second.key)
                    WallPostViews.loadReactionIcon(binding.reactionIcon3, App.context, third.key)
                }
            }
        } else {
            binding.reactionsContainer.isVisible = false
            binding.reactionsText.isVisible = false
        }
    }

    /**
     * Updates UI when number of likes changes.
     *
     * @param count Updated like count
     *
     * Ensures proper pluralization.
     */
    fun setLikeCountText(binding: WallPostBinding, count: Int) {
        val formattedCount = when {
            // The first branch starts at 1_000_000. For example, 1_500_000 / 1_000_000.0 = 1.5,
            // which is formatted and gets an "M" suffix. 999_999 still falls into the "K" branch
            // as 999.999.
            count > 999_999 -> "${(count / 1_000_000.0).format()}M"
            // 1_000 / 1_000.0 = 1.0 plus "K", while 999 stays a plain "999".
            count > 999 -> "${(count / 1_000.0).format()}K"
            else -> count.toString()
        }

        // The singular string is picked from the raw count, so only exactly 1 is singular. 0 and
        // every abbreviated value use the plural string.
        val text = if (count == 1) {
            getString(R.string.comment_like_count_single_text, formattedCount)
        } else {
            getString(R.string.comment_like_count_text, formattedCount)
        }

        binding.likeCountText.text = text
    }

    /**
     * Displays the WallPost image in its container.
     *
     * @param wallPost WallPost owning the image
     */
    fun showWallPostImage(binding: WallPostBinding, wallPost: WallPost) {
        // Not shown in legacy mode
        if (viewModel.isLoading) return

        binding.imageContainer.isVisible = true
        binding.wallPostImage.isVisible = true

        WallPostViews.loadPhoto(binding.wallPostImage, this, wallPost)
    }

    /**
     * Displays the media gallery dialog.
     *
     * @param mediaItems List of media items
     */
    override fun showMediaGallery(mediaItems: ArrayList<MediaItem>) {
        val dialog = GalleryDialogFragment(mediaItems)
        dialog.show(supportFragmentManager, "FeedMediaGalleryDialog")
    }

    /**
     * Handles comment-specific reactions.
     *
     * @param commentGuid Comment ID
     * @param reaction Reaction type
     */
    override fun onCommentReaction(
        commentGuid: String,
        reaction: String
    ) {
        viewModel.viewModelScope.launch {
            removeCommentCoroutine(viewModel, viewModel.lastError, commentGuid, reaction)
        }
    }

    /**
     * Handles WallPost-level reactions.
     *
     * @param wallPostGuid WallPost ID
     * @param reaction Reaction type
     */
    override fun reactToPost(wallPostGuid: String, reaction: String) {
        viewModel.viewModelScope.launch { wallPostReactionCoroutine(viewModel, wallPostGuid, reaction) }
    }

    /**
     * Opens another WallPost on its own screen.
     */
    override fun openWallPost(wallPost: WallPost) {
        val intent = Intent(this, WallPostActivity::class.java)
        intent.putExtra("WallPostId", wallPost.guid)
        startActivity(intent)
        overridePendingTransition(2130772026, 2130772028)
    }

    /**
     * A post of a kind this screen can't show.
     */
    override fun onWallPostUnsupported(wallPost: WallPost) {
        Toast.makeText(this, R.string.wall_post_missing, Toast.LENGTH_LONG).show()
    }

    /**
     * Opens video player for attachment.
     *
     * @param videoUrl URI of video
     *
     * Launches external intent for playback.
     */
    override fun onVideoClicked(videoUrl: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)

        // Required when starting from non-activity context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = videoUrl

        App.context.startActivity(intent)
    }

    /**
     * Handles selection of GIF content.
     *
     * @param selectedGif GIF URL
     * @param selectedGifPreview GIF preview URL
     */
    override fun onGifSelected(selectedGif: String, selectedGifPreview: String) {
        // The full GIF URL is kept for submission, while only the preview URL is loaded into the
        // preview image.
        viewModel.pendingFilter = selectedGif

        binding.mediaPreviewContainer.isVisible = true
        ImageLoader.loadGif(binding.mediaPreview, selectedGifPreview)
        binding.submitButton.isEnabled = true
    }
}
