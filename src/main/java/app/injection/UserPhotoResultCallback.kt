/*
 * Receives the results of the user-photo screen's activity launchers, and the option index tells
 * which launcher the untyped result came from and so how to cast it. Picked and captured images
 * both lead into cropping, a successful crop starts an upload in the view model's scope, and a
 * permission result either opens the camera or explains the refusal.
 */
package app.injection

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import app.state.RequestStatus
import app.state2.HttpState
import app.viewmodel.UserPhotoUploadCoroutine
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

class UserPhotoResultCallback(
    private val activity: UserPhotoActivity,
    private val option: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (option) {
            0 -> {
                // Gallery pick: a null Uri means nothing was chosen, so nothing happens; otherwise
                // the Uri is stored on the view model before cropping starts.
                val uri = result as Uri?
                if (uri != null) { activity.viewModel.photoUri = uri; activity.startCrop() }
            }
            1 -> {
                // The camera result carries only a flag, and cropping starts only when it is true.
                val success = result as Boolean
                if (success) { activity.startCrop() }
            }
            2 -> {
                val activityResult = result as ActivityResult
                // Result codes other than OK and CANCELED are ignored without any message.
                when (activityResult.resultCode) {
                    Activity.RESULT_OK -> {
                        val data = activityResult.data
                        if (data == null) { Snackbar.make(activity.binding.root, R.string.failed_to_get_cropped_image, Snackbar.LENGTH_LONG).show(); return }
                        val croppedUri = UCrop.getOutput(data)
                        if (croppedUri == null) { Snackbar.make(activity.binding.root, R.string.failed_to_get_cropped_image, Snackbar.LENGTH_LONG).show(); return }
                        val viewModel = activity.viewModel
                        // The loading state is set before the upload is launched; the coroutine
                        // receives the cropped Uri and an auth header built from the stored token.
                        viewModel.state.value = HttpState(RequestStatus.LOADING)
                        val authHeader = SharedUtils.authHeader(viewModel.preferences.token())
                        viewModel.viewModelScope.launch(block = UserPhotoUploadCoroutine(viewModel, authHeader, croppedUri))
                    }
                    Activity.RESULT_CANCELED -> { Snackbar.make(activity.binding.root, R.string.failed_to_get_cropped_image, Snackbar.LENGTH_LONG).show() }
                }
            }
            else -> {
                val granted = result as Boolean
                if (granted) { activity.launchCamera() }
                else { Snackbar.make(activity.binding.root, R.string.camera_permission_required, Snackbar.LENGTH_LONG).show() }
            }
        }
    }
}
