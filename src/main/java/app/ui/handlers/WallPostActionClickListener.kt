package app.ui.handlers

import android.view.View
import com.galneto.recognition360.ui.activities.WallPostActivity

/**
 * The wall post screen's social buttons: kinds 0 (the reactions row) and 3 (the reactions button)
 * list who reacted, 1 (the comment count) and 2 (the comment button) open the post's comments.
 */
class WallPostActionClickListener(private val activity: WallPostActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0, 3 -> activity.showReactions(ArrayList(activity.viewModel.session.applause.orEmpty().filterNotNull()))
            // An empty comment guid opens the whole comment list rather than one comment's replies.
            else -> activity.onCommentClicked("")
        }
    }
}
