/*
 * Handles a dialog button, with the action fixed by mode. Mode 0 closes the activity with a slide
 * animation. Mode 1 asks for image-reading permission with request code 100, and mode 2 asks for
 * the camera with code 101. Mode 3, and any mode above 3, opens this app's system settings page.
 * The permission and settings branches then dismiss the dialog.
 */
package app.recipients

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

class GiveRecognitionPermissionListener(
    private val view: GiveRecognitionActivity,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                // overridePendingTransition takes effect only when called right after finish, so
                // these two calls stay in this order.
                view.finish()
                view.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
            }
            1 -> {
                // requestPermissions returns at once. The answer reaches the activity's permission
                // callback tagged 100, which tells it apart from the camera request's 101.
                ActivityCompat.requestPermissions(
                    view,
                    arrayOf(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                        else Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    100
                )
                dialog.dismiss()
            }
            2 -> {
                ActivityCompat.requestPermissions(
                    view,
                    arrayOf(
                        Manifest.permission.CAMERA
                    ),
                    101
                )
                dialog.dismiss()
            }
            3 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI holding the app's package name makes the details screen open for
                // this app.
                val uri = Uri.fromParts("package", view.packageName, null)
                intent.data = uri
                view.startActivity(intent)
                dialog.dismiss()
            }
            else -> {
                // Any mode other than 0 to 3 does the same as mode 3.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", view.packageName, null)
                intent.data = uri
                view.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
