/*
 * Routes the welcome screen's buttons: option 0 goes to the main navigation screen and any other
 * option continues onboarding. Each path finishes the welcome activity before starting the next
 * one with a fade transition, so going back does not return to the welcome screen.
 */
package app.injection

import android.content.Intent
import android.view.View
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.ui.activities.onboarding.DarkModeActivity
import com.galneto.recognition360.ui.activities.onboarding.UserPhotoActivity
import com.galneto.recognition360.ui.activities.onboarding.WelcomeActivity

class WelcomeClickListener(
    private val activity: WelcomeActivity,
    private val context: WelcomeActivity,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                activity.finish()
                val intent = Intent(context, MainNavigationActivity::class.java)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            else -> {
                // If the current configuration is already in night mode, the theme step is skipped
                // and onboarding goes straight to the photo screen; otherwise the dark-mode screen
                // comes next. ANDing with UI_MODE_NIGHT_YES tests only that bit, so other uiMode
                // bits do not affect the check.
                if ((activity.application.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_YES) ==
                    android.content.res.Configuration.UI_MODE_NIGHT_YES
                ) {
                    activity.finish()
                    val intent = Intent(context, UserPhotoActivity::class.java)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    activity.finish()
                    val intent = Intent(context, DarkModeActivity::class.java)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
    }
}
