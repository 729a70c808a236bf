/*
 * Answers a button of the language-change dialog. Kind 0 opens LanguageSettingActivity and then
 * dismisses the dialog. Any other kind stores mainViewModel.lastSavedLanguage under
 * "LAST_SAVED_LANGUAGE" and clears "LANGUAGE_CHANGE_REQUIRED" in the preferences storage before
 * dismissing.
 */
package app.ui.handlers

import android.content.DialogInterface
import android.content.Intent
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import com.galneto.recognition360.ui.activities.MainNavigationActivity

class LanguageChangeDialogListener(private val activity: MainNavigationActivity,
    private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, LanguageSettingActivity::class.java))
                dialog.dismiss()
            }
            else -> {
                val newLanguage = activity.mainViewModel.lastSavedLanguage
                val securePrefs = activity.mainViewModel.preferencesRepository.storage
                securePrefs.putString("LAST_SAVED_LANGUAGE", newLanguage)
                // The flag is stored as the text "false" through toString, so whatever reads it
                // must compare it as a string.
                securePrefs.putString(
                    "LANGUAGE_CHANGE_REQUIRED",
                    false.toString()
                )
                dialog.dismiss()
            }
        }
    }
}
