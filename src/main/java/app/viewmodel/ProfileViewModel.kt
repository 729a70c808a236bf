/*
 * Builds a points-history request from claims in the stored JWT, keeps it in uiState, and copies
 * the same claims into email, region and userName. A failing token read or claim lookup is logged,
 * so fields after it keep their defaults.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.VerbiageRepository
import app.client.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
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
        try {
            val jwt = securePref.token()
            email = SharedUtils.getCompanyIdentifier(jwt)
            region = SharedUtils.getJwtClaim(jwt, "Location")
            userName = SharedUtils.getUserGuid(jwt)
            // The fields change on the object already held by the flow, with no new value
            // assigned, so collectors get no new emission.
            uiState.value.apply { companyIdentifier = email; userGuid = userName; location = region }

        } catch (e: Throwable) {
            Timber.e(e)
        }

        // phone (the points' name the wallet sheet's title shows) comes from the local labels
        // store, read before the sheet shows it.
        runBlocking {
           phone = api.fetchVerbiageOnce()
        }
    }

}
