package app.ui.handlers

import android.view.View
import app.model2.WallPost
import com.galneto.recognition360.ui.activities.WallPostActivity

/**
 * The wall post screen's clicks on the post itself. Kind 0 (the avatar) opens the post's first
 * recipient, or its sender when it lists none; 1 shares the post; 2 (the e-card) opens its details;
 * 3 (the moment image) opens the recognition reel.
 */
class WallPostRecognitionClickListener(
    private val activity: WallPostActivity,
    private val post: WallPost,
    private val kind: Int,
) : View.OnClickListener {

    constructor(post: WallPost, activity: WallPostActivity) : this(activity, post, 0)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (post.recipients?.firstOrNull { it != null } ?: post.sender)?.let { activity.onRecipientSelected(it) }
            1 -> activity.shareWallPost(post.id)
            2 -> activity.openEcard(post.id)
            else -> activity.openRecognitionReel(post.id)
        }
    }
}
