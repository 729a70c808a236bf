/*
 * Handles the positive button of ProfilePhotoFragment's camera-permission dialogs. Kind 0 opens
 * the system app-details settings screen for this package. Any other kind asks for the CAMERA
 * permission again with request code 101. Both branches then dismiss the dialog.
 */
package app.feed

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PermissionDialogListener(
    private val kind: Int,
    private val fragment: ProfilePhotoFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The settings screen needs a package: URI that names this app to open its
                    // details page.
                    data = Uri.fromParts(
                        "package", fragment.requireActivity().packageName, null
                    )
                }
                fragment.startActivity(intent)
                dialog.dismiss()
            }

            else -> {
                // Asked through the fragment, so the result reaches ProfilePhotoFragment's handler,
                // which checks for request code 101.
                fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), 101)
                dialog.dismiss()
            }
        }
    }
}
