/*
 * Handles two click actions on the wall-post comments screen, chosen by the private kind that the
 * two public constructors set; the constructors differ only in parameter order. Kind 0 drops the
 * pending reply attachment and re-checks whether send may be enabled. Any other kind hides the
 * keyboard, builds a WallPostComment from the input text and the view model's user info, and then
 * either calls submitComment directly or starts an upload coroutine. Both paths reset the view
 * model's shared selectedMediaItem and selectedGif fields, so a later click sees no leftover
 * attachment.
 */
package app.ui.handlers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import app.databinding2.RetryAction
import app.model2.WallPostComment
import app.model2.WallPostFile
import app.model3.AddCommentModel
import app.profile.UploadMediaCoroutine
import androidx.lifecycle.viewModelScope
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import java.util.UUID

/**
 * Kind is not validated, so any value other than 0 takes the send path.
 */
class CommentSendClickListener private constructor(
    private val binding: RetryAction,
    private val activity: WallPostCommentsActivity, private val kind: Int)
    : View.OnClickListener {

    // Removes the attached reply media
    constructor(binding: RetryAction, activity: WallPostCommentsActivity) : this(binding, activity, 0)

    // Sends the typed comment
    constructor(activity: WallPostCommentsActivity, binding: RetryAction) : this(binding, activity, 1)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                binding.replyContainer.isVisible = false

                activity.commentsViewModel.selectedMediaItem = null

                activity.commentsViewModel.selectedGif = ""

                // With the attachment gone, send is enabled only when the text is longer than 3
                // characters: "abcd" (4) enables it and "abc" (3) does not.
                binding.sendButton.isEnabled =
                    binding.commentInput.text.length > 3
            }
            else -> {
                val view = activity.currentFocus ?: View(activity) // Create a default view if none is available

                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 hides the keyboard with no extra conditions; the window token comes from
                // the focused view or from the fallback view.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                // Each click gives the comment a fresh random UUID as its guid and the current
                // instant as datePosted, so two sends of identical text produce distinct comments.
                val comment = WallPostComment().apply {
                    datePosted = Clock.System.now()

                    guid = UUID.randomUUID().toString()
                    sender = activity.commentsViewModel.userInfo
                    text = binding.commentInput.text.toString()
                }
                // With no media and no GIF, plain text is posted. A GIF URL in selectedGif is
                // attached as a file. Otherwise, the selectedMediaItem media is uploaded. If both
                // are set, the GIF branch wins.
                if (activity.commentsViewModel.selectedMediaItem == null && activity.commentsViewModel.selectedGif.isEmpty()) {
                    activity.commentsViewModel.submitComment(
                        activity.commentsViewModel.wallPostGuid, activity.commentsViewModel.commentGuid,
                        comment
                    )
                } else if (activity.commentsViewModel.selectedGif.isNotEmpty()) {
                    // The GIF becomes a single-element file list whose url is the selected GIF
                    // string.
                    comment.files = listOf(
                        WallPostFile().apply {
                            fileType = "Image"
                            format = "Gif"
                            name = "Comment GIF"
                            url = activity.commentsViewModel.selectedGif
                        })
                    activity.commentsViewModel.submitComment(
                        activity.commentsViewModel.wallPostGuid, activity.commentsViewModel.commentGuid,
                        comment
                    )
                } else {

                    // The media path puts the post guid, the comment guid, the comment and the
                    // selected media item into one AddCommentModel, which is handed to the upload
                    // coroutine.
                    val addComment = AddCommentModel().apply {
                        wallPostGuid = activity.commentsViewModel.wallPostGuid
                        commentGuid = activity.commentsViewModel.commentGuid
                        this.comment = comment
                        file = activity.commentsViewModel.selectedMediaItem

                    }

                    // The upload runs in viewModelScope rather than in this listener.
                    // addComment.file already holds the media item reference, so clearing the view
                    // model selection below does not change it.
                    activity.commentsViewModel.viewModelScope.launch { UploadMediaCoroutine(
                                activity.commentsViewModel,activity.contentResolver, addComment).run() }
                }
                // The reset runs as soon as submission has been started and does not wait for the
                // launched upload to finish.
                binding.replyContainer.isVisible = false

                activity.commentsViewModel.selectedMediaItem = null

                activity.commentsViewModel.selectedGif = ""

                binding.commentInput.setText("")

                // Send is disabled because the input is now empty, which fails the length-over-3
                // rule used by kind 0.
                binding.sendButton.isEnabled = false
            }
        }
    }
}
