/*
 * Handles the photo-source buttons of the user-photo screen: option 0 leads toward the camera and
 * any other option opens the gallery picker. In both cases the result comes back through one of
 * the activity's launchers rather than through this listener.
 */
package app.injection

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity

class UserPhotoClickListener(
    private val activity: UserPhotoActivity,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                // The camera path checks three things in order: the device must have a camera,
                // then a granted permission opens it directly, and otherwise the permission
                // request is launched.
                if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    Snackbar.make(activity.binding.root, 2131952121, Snackbar.LENGTH_LONG).show()
                } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    activity.launchCamera()
                } else {
                    activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            else -> {
                try {
                    activity.galleryLauncher.launch("image/*")
                } catch (_: Exception) {
                    Snackbar.make(activity.binding.root, R.string.no_gallery_app, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
