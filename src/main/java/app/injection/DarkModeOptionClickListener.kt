/*
 * Applies the theme picked on the dark-mode screen: the option index given at construction selects
 * a night mode, sets it app-wide through AppCompatDelegate, and passes a matching label to the
 * activity's view model to save.
 */
package app.injection

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.galneto.recognition360.ui.activities.onboarding.DarkModeActivity

class DarkModeOptionClickListener(
    private val activity: DarkModeActivity,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (option) {
            // Only 0 and 1 are explicit, so any other index, including negative ones, means
            // following the system setting.
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                activity.viewModel.saveThemeMode("Light")
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                activity.viewModel.saveThemeMode("Dark")
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                activity.viewModel.saveThemeMode("System_Default")
            }
        }
    }
}
