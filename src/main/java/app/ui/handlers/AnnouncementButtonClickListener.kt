/*
 * Handles a click on the announcement screen: kind 0 opens a SearchBottomSheet that reports back
 * to the activity, set as its callback before it is shown, and any other kind calls the activity's
 * checkMediaPermission.
 */
package app.ui.handlers

import android.view.View
import app.sheets.SearchBottomSheet
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity

class AnnouncementButtonClickListener(
    private val activity: CreateAnnouncementActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = with(activity) {
        when (kind) {
            0 -> {
                val sheet = SearchBottomSheet()
                sheet.callback = this
                sheet.show(supportFragmentManager, "SelectGifBottomSheetFragment")
            }
            else -> checkMediaPermission()
        }
    }
}
