/*
 * Shows the comments on a wall post, or the replies to one comment when a comment guid is passed
 * in, and lets the user react and post text with an optional GIF or media attachment. onCreate
 * copies the intent extras into WallPostViewModel, starts the first load, builds the list adapter
 * and then launches four collectors that run only while the activity is started. They push the
 * comment list into the adapter, turn the load state into skeleton, error and empty views, reload
 * after a successful reaction, and drive the loading dialog and input reset around posting. The
 * GIF and media callbacks store the choice on the view model and show a preview. The reaction and
 * post collectors set their state back to Initial once handled, so the same result is not
 * processed twice.
 */
package com.galneto.recognition360.ui.activities

import app.ui.handlers.BaseHiltActivity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.CommentsAdapter
import listeners.CommentDelegate
import app.callbacks.MediaSelectionListener as MediaSelectionCallback
import app.callbacks.SelectionCallback
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.RetryAction
import app.gallery.LoadingDialogFragment
import app.ui.handlers.CommentSendClickListener
import app.ui.handlers.MenuActionHandler
import app.ui.handlers.ReplyTextWatcher
import app.ui.handlers.WallPostCommentsClickListener
import app.ui.AvatarLoader as ImageLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.media.MediaItem
import app.databinding.CallbackDispatcher as ActivityResultHandler
import viewmodels.ResultState
import app.profile.WallPostViewModel

@AndroidEntryPoint
class WallPostCommentsActivity : BaseHiltActivity(5, 20), CommentDelegate, SelectionCallback, MediaSelectionCallback {
    /**
     * Assigned at the start of onCreate, before any listener or collector that reads it is
     * created.
     */
    lateinit var binding: RetryAction
    private lateinit var commentAdapter: CommentsAdapter
    /** The comments list's adapter, under the name the state collector reads. */
    val adapter: CommentsAdapter get() = commentAdapter
    val commentsViewModel: WallPostViewModel by viewModels()
    /**
     * A single dialog instance is reused for every post attempt, which is why the Loading branch
     * checks isAdded before showing it.
     */
    val helper = LoadingDialogFragment()
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. The permission result is handed to the dispatcher bound
     * to this activity.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 2)::onActivityResult)

    override fun onCommentReaction(commentGuid: String, reaction: String) {
        // The reaction targets the post held by the view model. The reactionState collector sees
        // its success and reloads the list.
        commentsViewModel.reactToComment(commentsViewModel.wallPostGuid, commentGuid, reaction)
    }

    override fun onGifSelected(selectedGif: String, selectedGifPreview: String) {
        // The full GIF value is stored for sending, while only the preview value is loaded into
        // the thumbnail. Send is enabled even when the text is empty, because an attachment alone
        // is enough to post.
        this.commentsViewModel.selectedGif = selectedGif
        this.binding.mediaPreviewLayout.visibility = View.VISIBLE
        ImageLoader.loadGif(this.binding.mediaPreview, selectedGifPreview)
        this.binding.sendButton.isEnabled = true
    }

    override fun onMediaItemSelected(mediaItem: MediaItem) {
        // The picked item is kept for sending, and its local URI is shown directly as the preview.
        this.commentsViewModel.selectedMediaItem = mediaItem
        this.binding.mediaPreviewLayout.visibility = View.VISIBLE
        this.binding.mediaPreview.setImageURI(mediaItem.uri)
        this.binding.sendButton.isEnabled = true
    }

    override fun onCommentClicked(commentGuid: String) {
        TODO("Not implemented for this screen")
    }

    override fun onMediaItemsSelected(mediaItems: ArrayList<MediaItem>) {
        TODO("Not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RetryAction.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        this.setSupportActionBar(this.binding.toolbar)

        // A missing extra becomes an empty string. An empty comment guid means the screen is in
        // top-level comments mode, and the title and the adapter's last argument follow from that.
        this.commentsViewModel.commentGuid = this.intent.getStringExtra("CommentGuid").orEmpty()
        this.commentsViewModel.wallPostId = this.intent.getStringExtra("WallPostId").orEmpty()
        // Loading starts before the adapter exists. Results wait in the view model's flows and are
        // collected further down.
        this.commentsViewModel.loadComments()

        this.setTitle(this.getString(if (this.commentsViewModel.commentGuid.isEmpty()) R.string.comments_text else R.string.reply_text))

        // The last argument is true only in replies mode, when a comment guid was supplied.
        this.commentAdapter = CommentsAdapter(this, this.commentsViewModel.currentUserGuid, this.commentsViewModel.isAdmin, this.commentsViewModel.commentGuid.isNotEmpty())

        this.binding.commentsList.setAdapter(this.commentAdapter)
        this.binding.commentsList.setLayoutManager(LinearLayoutManager(this))
        // Five placeholder rows are prepared for the skeleton shown while the first load runs.
        this.binding.commentsList.addVeiledItems(5)

        // repeatOnLifecycle cancels collection when the activity stops and restarts it on start.
        // collectLatest drops an unfinished handler when a newer value arrives.
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentsViewModel.comments.collectLatest {
                    commentAdapter.submitList(it)
                }
            }
        }
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentsViewModel.commentsState.collectLatest {
                    when (it) {
                        is ResultState.Failure -> {
                            binding.commentsList.unVeil()
                            binding.errorState.setVisibility(View.VISIBLE)
                            // The retry action on the error view simply reruns the same load.
                            binding.errorState.setException(it.throwable) {
                                commentsViewModel.loadComments()
                            }
                        }

                        ResultState.Initial -> {

                        }

                        is ResultState.Loading -> {
                            // The skeleton is shown only when nothing is displayed yet. A reload
                            // after a reaction or post leaves the current rows visible rather than
                            // veiling them.
                            if (commentsViewModel.comments.value.isEmpty())
                                binding.commentsList.veil()
                        }

                        is ResultState.Success -> {
                            binding.commentsList.unVeil()
                            binding.errorState.setVisibility(View.GONE)
                            // The empty view depends on the list value at the moment Success
                            // arrives. With 0 comments it is shown; with 3 it is hidden.
                            if (commentsViewModel.comments.value.isEmpty())
                                binding.emptyState.setVisibility(View.VISIBLE)
                            else
                                binding.emptyState.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentsViewModel.reactionState.collectLatest {
                    if (it is ResultState.Success) {
                        commentsViewModel.loadComments()
                        // Resetting to Initial stops this Success from triggering another reload
                        // when collection restarts.
                        commentsViewModel.reactionState.value = ResultState.Initial
                    }
                }
            }
        }
        this.binding.commentInput.addTextChangedListener(ReplyTextWatcher(1, this.binding, this))
        this.binding.attachGifButton.setOnClickListener(WallPostCommentsClickListener(this, 0))
        this.binding.attachMediaButton.setOnClickListener(WallPostCommentsClickListener(this, 1))
        this.binding.removeMediaButton.setOnClickListener(CommentSendClickListener(this.binding, this))
        this.binding.sendButton.setOnClickListener(CommentSendClickListener(this, this.binding))
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentsViewModel.postCommentState.collectLatest {
                    when (it) {
                        is ResultState.Failure -> {
                            // On failure the dialog closes but the typed text and the preview stay
                            // in place, so the user can send again.
                            helper.dismissAllowingStateLoss()
                            commentsViewModel.postCommentState.value = ResultState.Initial
                        }

                        ResultState.Initial -> Unit
                        is ResultState.Loading -> {
                            if (!helper.isAdded)
                                helper.show(this@WallPostCommentsActivity.supportFragmentManager, "LoadingDialogFragment")
                        }

                        is ResultState.Success -> {
                            helper.dismissAllowingStateLoss()
                            // On success the input and preview are reset, and the list is reloaded
                            // to include the new comment.
                            binding.commentInput.text?.clear()
                            binding.mediaPreviewLayout.visibility = View.GONE
                            binding.commentInput.clearFocus()
                            commentsViewModel.loadComments()
                            commentsViewModel.postCommentState.value = ResultState.Initial
                        }
                    }
                }
            }
        }

        this.setupMenuProvider()
        // The non-null assertion depends on setSupportActionBar having been called earlier in
        // onCreate.
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupMenuProvider() {
        this.addMenuProvider(MenuActionHandler(this, 11))
    }
}
