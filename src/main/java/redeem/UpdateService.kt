package redeem

import androidx.lifecycle.ViewModel
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import com.galneto.recognition360.R

/** The walker tracker portal's view model: the token store that opens the portal, and the title. */
class UpdateService(val securePref: SecurePreferences) : ViewModel() {
    val title: String = SharedUtils.getAppContext().getString(R.string.title_walker_tracker)
}
