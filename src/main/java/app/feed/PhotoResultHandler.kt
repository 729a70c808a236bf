/*
 * Does the same work as the three launcher callbacks in ProfilePhotoFragment, choosing its branch
 * by kind. Kind 0 takes a picked image Uri, kind 1 takes the TakePicture success flag, and any
 * other kind takes the crop ActivityResult. The first two hand off to fragment.startCrop, which
 * reads mediaUri from the photo view model. A successful crop starts fileUploadJob in the view
 * model's scope and previews the image.
 */
package app.feed

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.profile.fileUploadJob
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.R
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

class PhotoResultHandler(
    private val kind: Int,
    private val fragment: ProfilePhotoFragment,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                // A null Uri means nothing was picked, so the callback returns without touching
                // mediaUri or cropping.
                val uri = o as Uri? ?: return
                fragment.getPhotoViewModel().mediaUri = uri
                fragment.startCrop()
            }

            1 -> {
                // On success, startCrop reuses the mediaUri that was set before the camera was
                // launched.
                if (o as Boolean) fragment.startCrop()
            }

            else -> { // crop result (ActivityResult)
                val result = o as ActivityResult
                // Result codes other than RESULT_OK and RESULT_CANCELED fall through with no
                // effect.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        val outputUri = result.data?.let { UCrop.getOutput(it) }
                            ?: run {
                                Snackbar.make(
                                    fragment.binding.root, R.string.error_get_image, Snackbar.LENGTH_LONG
                                ).show()
                                return
                            }
                        fragment.getPhotoViewModel().apply {
                            viewModelScope.launch { fileUploadJob(outputUri) }
                        }
                        fragment.binding.profileImage.setImageURI(outputUri)
                    }

                    Activity.RESULT_CANCELED -> {
                        Snackbar.make(
                            fragment.binding.root, R.string.error_get_image, Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }
}
