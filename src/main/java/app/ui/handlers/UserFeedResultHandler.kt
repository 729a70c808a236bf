/*
 * Handles activity results for the user feed, with kind fixing both the expected result type and
 * the reaction. A picked Uri is stored on the view model before cropping starts, and a true
 * permission result also starts cropping. A crop result either starts an upload or shows an error
 * snackbar. Any other kind launches the camera on true and shows a snackbar on false. The cast in
 * each branch throws if a result of another type arrives.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.profile.fileUploadJob
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

class UserFeedResultHandler(
    private val activity:  UserFeedActivity,
    private val kind:     Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null Uri leaves mediaUri unchanged and starts no crop; startCrop runs only
                // after the new Uri is stored.
                val uri = result as Uri?
                if (uri != null) {
                    activity.viewModel.mediaUri = uri
                    activity.startCrop()
                }
            }
            1 -> {
                // A null result makes this cast throw; false does nothing at all.
                val granted = result as Boolean
                if (granted) activity.startCrop()
            }
            2 -> {
                val activityResult = result as ActivityResult
                // Result codes other than OK and CANCELED match neither branch and give no
                // feedback.
                when (activityResult.resultCode) {
                    Activity.RESULT_OK -> {
                        val data: Intent? = activityResult.data
                        if (data == null) {
                            Snackbar.make(
                                activity.binding.cardContainer,
                                2131951844,
                                Snackbar.LENGTH_LONG
                            )
                                .show()
                        } else {
                            val uri = UCrop.getOutput(data)
                            if (uri == null) {
                                Snackbar.make(
                                    activity.binding.cardContainer,
                                    2131951844,
                                    Snackbar.LENGTH_LONG
                                )
                                    .show()
                            } else {
                                val vm = activity.viewModel
                                // The upload runs in viewModelScope, so it is tied to the view
                                // model rather than to this callback.
                                vm.viewModelScope.launch {
                                    vm.fileUploadJob(uri)
                                }
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        Snackbar.make(
                            activity.binding.cardContainer,
                            2131951844,
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
            else -> {
                val ok = result as Boolean
                if (ok) activity.launchCamera()
                else  Snackbar.make(
                    activity.binding.cardContainer,
                    2131952184,
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }
        }
    }
}
