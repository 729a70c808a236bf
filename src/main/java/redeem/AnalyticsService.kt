package redeem

import androidx.lifecycle.ViewModel
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import com.galneto.recognition360.R

/** The wellness portal's view model: the session whose token opens the portal, and the title. */
class AnalyticsService(settings: SettingsRepository, labels: VerbiageRepository, val session: SecurePreferences) : ViewModel() {
    val title: String = SharedUtils.getAppContext().getString(R.string.title_wellness)
}
