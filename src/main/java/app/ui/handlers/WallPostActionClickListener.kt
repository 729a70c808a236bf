package app.ui.handlers

import android.Manifest
import android.os.Build
import android.view.View
import app.model.WallPostReactionSummary
import com.galneto.recognition360.ui.activities.WallPostActivity

/**
 * The wall post screen's social buttons: kinds 0 (the reactions row) and 3 (the reactions button)
 * list who reacted, 1 (the comment count) opens the post's comments and 2 (the image button) asks
 * for the read-images permission through the screen's launcher, which then opens the media gallery.
 */
class WallPostActionClickListener(private val activity: WallPostActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0, 3 -> activity.showReactions(ArrayList(activity.viewModel.session.applause.orEmpty().filterNotNull().map { WallPostReactionSummary(it.sender, it.type) }))
            2 -> activity.activityResultLauncher.launch(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // An empty comment guid opens the whole comment list rather than one comment's replies.
            else -> activity.onCommentClicked("")
        }
    }
}
