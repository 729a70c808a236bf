/*
 * Reacts to values collected from the recipient view model's flows for SelectRecipientActivity.
 * The kind fixed at construction decides how each value is read. Kind 0 takes it as a Boolean
 * that, when true, opens the login screen. Any other kind takes it as an HttpState that shows or
 * dismisses a loading overlay. On SUCCESS it also opens GiveRecognitionActivity and writes the
 * view model's draft as JSON to a cache file.
 */
package app.recipients

import android.content.Intent
import app.gallery.LoadingDialogFragment
import app.state.RequestStatus
import app.state2.HttpState
import app.recognition.RecognitionDraft
import com.galneto.recognition360.App
import com.galneto.recognition360.ui.activities.login.LoginWithEmailActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json
import java.io.File

class ActivityEventHandler (
    private val activity: SelectRecipientActivity,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                // The cast throws if a kind 0 collector receives null or a non-Boolean; false does
                // nothing.
                if (value as Boolean) {
                    // Send the user back to the login screen in a fresh task
                    val intent = Intent(activity, LoginWithEmailActivity::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    activity.startActivity(intent)
                    activity.overridePendingTransition(
                        2130772026,
                        2130772028
                    )
                }
            }
            else -> {
                // Kinds other than 0 must receive HttpState values, or this cast throws.
                val uiState = value as HttpState

                when (uiState.status) {
                    RequestStatus.LOADING -> {
                        // Each LOADING emission creates and shows a new overlay and replaces the
                        // reference to any earlier one.
                        activity._loadingOverlay = LoadingDialogFragment()
                        activity._loadingOverlay?.show(
                            activity.supportFragmentManager,
                            "LoadingOverlayDialog"
                        )
                    }

                    RequestStatus.SUCCESS -> {
                        // If no overlay was ever shown, the dismiss is skipped.
                        activity._loadingOverlay?.dismiss()
                        activity
                            .startActivity(Intent(App.instance.getAppContext(), GiveRecognitionActivity::class.java))
                        // The draft is encoded with RecognitionDraft's serializer, and writeText
                        // overwrites the cache file on every SUCCESS.
                        val bundle = activity.recipientViewModel.buildState()
                        File(App.instance.getAppContext().getCacheDir(), "GiveRecognitionActivity.json")
                            .writeText(
                                Json
                                    .encodeToString(RecognitionDraft.serializer(), bundle)
                            )
                    }

                    RequestStatus.ERROR -> {
                        // Unlike SUCCESS, ERROR requires an overlay: if none was shown, this
                        // throws the same exception an unset lateinit property would.
                        val overlay = activity._loadingOverlay
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property _loadingOverlay has not been initialized"
                            )
                        overlay.dismiss()
                    }

                    else -> {}
                }
            }
        }
    }
}
