package app.feed

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat

/**
 * Kind 0 opens this app's system settings page. Any other kind asks for the camera permission
 * again.
 */
class PermissionDialogListener(
    private val kind: Int,
    private val fragment: ProfilePhotoFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts(
                        "package", fragment.requireActivity().packageName, null
                    )
                }
                fragment.startActivity(intent)
                dialog.dismiss()
            }

            else -> {
                // Request code 101 is the code ProfilePhotoFragment's permission result handler
                // checks for.
                ActivityCompat.requestPermissions(
                    fragment.requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    101
                )
                dialog.dismiss()
            }
        }
    }
}
