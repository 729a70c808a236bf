package app.ui.handlers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.databinding2.WallPostBinding
import app.model2.WallPost
import app.model2.WallPostComment
import app.following.SwitchItem
import app.model.Recipient
import app.model2.WallPostFile
import app.model3.AddCommentModel
import app.profile.MediaCommentCoroutine
import app.recognition.emitItems
import app.recognition.loadCount
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * Click listener whose [kind] says what [target], [first] and [second] are. Kind 0 is the wall post
 * screen's send button: target the activity, first its binding, second the post. It posts the typed
 * comment as the signed-in user, with the chosen GIF attached when there is one, then clears the
 * input and the preview. Kind 2 is a recipient chip's close icon on the recipient picker: target the
 * activity, first the chip's recipient; it drops the recipient from the selection and redraws the
 * chips. Kind 4 is a switch row of a list: target the row's item, second its switch; the item keeps
 * the switch's state, so the row shows it again when it is bound anew.
 */
class ActionClickListener(
    private val target: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as WallPostActivity
                val binding = first as WallPostBinding
                val post = second as WallPost
                val viewModel = activity.viewModel
                val focused = activity.currentFocus ?: View(activity)
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(focused.windowToken, 0)
                val comment = WallPostComment().apply {
                    datePosted = Clock.System.now()
                    guid = UUID.randomUUID().toString()
                    sender = viewModel.wallPostsCache
                    text = binding.replyInput.text.toString()
                    // A chosen GIF goes with the comment as an image file.
                    if (viewModel.pendingFilter.isNotEmpty()) {
                        files = listOf(WallPostFile().apply {
                            fileType = "Image"
                            format = "Gif"
                            name = "Comment GIF"
                            url = viewModel.pendingFilter
                        })
                    }
                }
                // A picked photo is uploaded first; the comment then carries its URL.
                val photo = viewModel.draftComment
                if (photo == null || viewModel.pendingFilter.isNotEmpty()) viewModel.addComment(post.guid, comment)
                else viewModel.viewModelScope.launch { MediaCommentCoroutine(viewModel, activity.contentResolver, AddCommentModel(post.guid, comment = comment, file = photo))() }
                binding.mediaPreviewContainer.isVisible = false
                viewModel.draftComment = null
                viewModel.pendingFilter = ""
                binding.replyInput.setText("")
                binding.submitButton.isEnabled = false
            }
            2 -> {
                val viewModel = (target as SelectRecipientActivity).recipientViewModel
                val recipient = first as Recipient
                viewModel.selected.remove(recipient)
                viewModel.extraItems.remove(recipient)
                viewModel.history.remove(recipient.guid)
                viewModel.selectedUserIds.remove(recipient.guid)
                viewModel.selectedEmployees.remove(recipient)
                viewModel.drafts.remove(recipient.guid)
                viewModel.addedGroupIds.remove(recipient.guid)
                viewModel.viewModelScope.launch { viewModel.emitItems(); viewModel.loadCount() }
            }
            4 -> (target as SwitchItem).checked = (second as SwitchMaterial).isChecked
        }
    }
}
