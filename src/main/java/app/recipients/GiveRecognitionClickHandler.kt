/*
 * Handles four taps on the give-recognition screen, chosen by mode. Mode 0 saves the view model's
 * draft as JSON in the cache directory and goes back. Mode 1 opens the GIF search sheet, mode 2
 * opens the gallery, and any other value opens the camera.
 */
package app.recipients

import android.view.View
import app.context.SharedUtils
import app.draft.RecognitionDraft
import app.sheets.SearchBottomSheet
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import java.io.File
import kotlinx.serialization.json.Json

class GiveRecognitionClickHandler(
    private val view: GiveRecognitionActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Save draft and navigate back
                val draftFile = File(SharedUtils.getAppContext().cacheDir, "GiveRecognitionActivity.json")
                // writeText replaces any earlier draft in this file, and the write finishes before
                // the back navigation starts.
                draftFile.writeText(Json.encodeToString(RecognitionDraft.serializer(), view.recognitionViewModel.draft))
                view.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Show GIF picker
                val sheet = SearchBottomSheet().apply {
                    // The label selects the handler's activity rather than a member of the sheet,
                    // so the sheet reports its pick to the activity.
                    callback = this@GiveRecognitionClickHandler.view
                }
                sheet.show(view.supportFragmentManager, "SelectGifBottomSheetFragment")
            }
            2 -> view.openGallery()
            else -> view.openCamera()
        }
    }
}
