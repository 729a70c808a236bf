/*
 * Runs a dialog button's action on the announcement screen, chosen by kind: 0 closes the screen
 * with a slide animation, 1 asks for permission to read images, and any other kind opens this
 * app's system settings page. Kinds other than 0 then dismiss the dialog themselves.
 */
package app.ui.handlers

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity

class AnnouncementDialogClickListener(
    private val activity: CreateAnnouncementActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = when (kind) {
        0 -> with(activity) {
            finish()
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }
        1 -> with(activity) {
            // Android 13 (API 33) and newer read images through READ_MEDIA_IMAGES, older versions
            // through READ_EXTERNAL_STORAGE. The result comes back to the activity with request
            // code 100.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_IMAGES
                    } else {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                ), 100
            )
            dialog.dismiss()
        }
        else -> with(activity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI built from the app's own package name points the settings screen at
            // this app's details page.
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
            dialog.dismiss()
        }
    }
}
