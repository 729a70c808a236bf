/*
 * Inflates the comments screen layout and hands each child view, found by id, to the constructor,
 * so one instance holds all of that screen's views. replyContainer and retryButton return the same
 * instances as mediaPreviewLayout and sendButton, so anything done through either name acts on one
 * view.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.EmptyState
import com.galneto.recognition360.ui.controls.ErrorState
import com.google.android.material.appbar.MaterialToolbar
import com.skydoves.androidveil.VeilRecyclerFrameView

/** Views of the comments screen (layout wall_post_comments_activity). */
class RetryAction(
    val root: CoordinatorLayout,
    val toolbar: MaterialToolbar,
    val commentsList: VeilRecyclerFrameView,
    val errorState: ErrorState,
    val emptyState: EmptyState,
    val mediaPreviewLayout: View,
    val mediaPreview: ImageView,
    val removeMediaButton: ImageButton,
    val attachGifButton: ImageButton,
    val attachMediaButton: ImageButton,
    val commentInput: EditText,
    val sendButton: Button,
) {
    /** The media preview row, under the name the send and remove handlers use. */
    val replyContainer: View get() = mediaPreviewLayout

    /** The send button, under the name the text watcher uses. */
    val retryButton: Button get() = sendButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RetryAction {
            // With no parent and attachToRoot false, inflate returns the layout's own root view,
            // not yet attached anywhere; the caller must put it on screen itself.
            val view = inflater.inflate(R.layout.wall_post_comments_activity, null, false)
            // The layout's root must be a CoordinatorLayout or the cast throws. Each id must exist
            // in this layout, since a null from findViewById fails the non-null constructor
            // parameter instead of leaving a null field.
            return RetryAction(
                view as CoordinatorLayout,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.comments_list),
                view.findViewById(R.id.error_state),
                view.findViewById(R.id.empty_state),
                view.findViewById(R.id.media_preview_layout),
                view.findViewById(R.id.media_preview),
                view.findViewById(R.id.remove_media_button),
                view.findViewById(R.id.attach_gif_button),
                view.findViewById(R.id.attach_media_button),
                view.findViewById(R.id.comment_input),
                view.findViewById(R.id.send_button),
            )
        }
    }
}
