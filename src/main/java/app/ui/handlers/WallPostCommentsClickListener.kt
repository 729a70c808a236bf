/*
 * Handles two clicks on the comments screen by kind. Kind 0 opens SearchBottomSheet with the
 * activity as its callback. Any other kind opens the media gallery sheet if image read permission
 * is already granted, and otherwise requests that permission through the activity's
 * resultLauncher.
 */
package app.ui.handlers

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import app.sheets.FilterSheetFragment
import app.sheets.SearchBottomSheet
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity

class WallPostCommentsClickListener(
    private val activity: WallPostCommentsActivity,
    private val kind: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val bottomSheetFragment = SearchBottomSheet().apply {
                    callback = this@WallPostCommentsClickListener.activity
                }
                // The string tags name the sheets in the fragment manager, so anything that looks
                // them up must use the same text.
                bottomSheetFragment.show(activity.supportFragmentManager, "SelectGifBottomSheetFragment")
            }
            else -> {
                // On API 33 (Tiramisu) and newer, image access uses READ_MEDIA_IMAGES, while older
                // versions use READ_EXTERNAL_STORAGE. The same check and request therefore work on
                // both.
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                } // Check if permission is already granted
                if (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                    FilterSheetFragment(activity, false).show(
                        activity.supportFragmentManager,
                        "MediaGalleryBottomSheetFragment"
                    )
                } else {
                    // This click only launches the request and does not open the gallery after a
                    // grant. Any follow-up is left to the activity's handling of the launcher
                    // result.
                    activity.resultLauncher.launch(permission)
                }
            }
        }
    }
}
