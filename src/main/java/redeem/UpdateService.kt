package redeem

import androidx.lifecycle.ViewModel
import app.context.SharedUtils
import app.api.ApiRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import com.galneto.recognition360.R

/** The walker tracker portal's view model: the token store that opens the portal, and the title. */
class UpdateService(awardsApi: ApiRepository, pointsApi: ApiRepository, companies: CompanyRepository, labels: VerbiageRepository, val securePref: SecurePreferences) : ViewModel() {
    val title: String = SharedUtils.getAppContext().getString(R.string.title_walker_tracker)
}
