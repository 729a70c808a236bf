package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import timber.log.Timber

class SecurePrefsViewModel(
    securePref: SecurePreferences,
    apiRepository: ApiRepository,
) : ViewModel() {

    private val prefs = apiRepository

    init {
        // Any failure reading the token or its claims is logged and construction carries on.
        try {
            val token = securePref.getToken()
            SharedUtils.getCompanyIdentifier(token)
            SharedUtils.getJwtClaim(token, "Location")
            SharedUtils.getUserGuid(token)

        } catch (error: Throwable) {
            Timber.e(error)
        }
    }
}
