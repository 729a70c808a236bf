package app.ui.handlers

import android.view.View
import app.model.WallPostReactionSummary
import com.galneto.recognition360.ui.activities.WallPostActivity

/**
 * Lists the people behind a wall post's reactions in the recipients sheet. Kind 0 is the author
 * panel and 1 the recipients button; both show the same list.
 */
class WallPostItemsClickListener(
    private val activity: WallPostActivity,
    private val items: List<WallPostReactionSummary>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showRecipients(items.map { it.recipient })
    }
}
