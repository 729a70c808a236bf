package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.VerbiageRepository
import app.client.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import points.PointsHistoryRequest
import timber.log.Timber

class ProfileViewModel(
    securePref: SecurePreferences,
    val prefs: ApiClient,
    val api: VerbiageRepository
) : ViewModel() {
    val uiState = MutableStateFlow(PointsHistoryRequest().apply {
        userGuid = ""
        companyIdentifier = ""
        location = "US"
    })
    var email = ""
    var phone = ""
    var region = "US"
    var userName = ""

    init {
        // Claims are read in order, so a failure part-way keeps earlier values. Later fields keep
        // their defaults: empty strings and region "US".
        try {
            val jwt = securePref.token()
            email = SharedUtils.getCompanyIdentifier(jwt)
            region = SharedUtils.getJwtClaim(jwt, "Location")
            userName = SharedUtils.getUserGuid(jwt)
            uiState.value.apply { companyIdentifier = email; userGuid = userName; location = region }

        } catch (e: Throwable) {
            Timber.e(e)
        }

        // phone fills in asynchronously, so reads right after construction may see the empty
        // default.
        viewModelScope.launch {
           phone = api.fetchVerbiageOnce()
        }
    }

}
