package app.profile

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.context.SharedUtils
import app.util.HiltUtils
import push.PushTokenRegistrar
import app.exceptions.AuthFailedException
import app.exceptions.NotEngagedException
import app.exceptions.SessionExpiredException
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import com.google.firebase.analytics.FirebaseAnalytics
import io.sentry.Sentry
import io.sentry.protocol.User
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Runs the post-authentication login sequence. login returns a success state or throws, and
 * callers turn exceptions into UI state.
 */
class AuthViewModel2 @Inject constructor(
    private val loginRepository: SettingsRepository,
    internal val remoteApi: ApiRepository,
    private val authRepository: CompanyRepository,
    private val sessionRepository: VerbiageRepository,
    private val settingsRepository: MobileAppRepository,
    private val deviceRepository: RecognitionRepository,
    internal val securePreferences: SecurePreferences,
) : ViewModel() {
    /** Set when the sign-in succeeded for a disengaged user, who is sent to the new app. */
    internal var loginInProgress = false
    internal val loginState = MutableStateFlow(HttpState(RequestStatus.NO_STATE, false))
    val uploadState = MutableStateFlow(HttpState(RequestStatus.NO_STATE, false))

    /** Asks the server to e-mail a sign-in code to [email]; the outcome lands on uploadState. */
    suspend fun fetchName(email: String) = FetchNameContinuation(this, email).run()

    /** Signs in with the e-mailed [code]; the outcome lands on loginState. */
    suspend fun validateLoginCode(code: String, email: String) = emailCodeLoginJob(email, code)

    /** Signs in with a user name and password; the outcome lands on loginState. */
    suspend fun interactiveLogin(companyIdentifier: String, username: String, password: String) =
        performLogin(companyIdentifier, username, password)

    /**
     * Steps run in a fixed order: permissions, device id, optional analytics, settings, labels,
     * profile, then the wall check. Any exception stops the later steps.
     */
    internal suspend fun login(via: String, personIdentifier: String, sessionToken: String): HttpState {
        val appContext = SharedUtils.getAppContext()
        // whether the user's session may be reported to analytics
        val analyticsEnabled = settingsRepository.analyticsEnabled.first()

        // Runs before any download, so a missing "ViewWall" permission fails without network
        // calls.
        if (!checkPermissions()) throw SessionExpiredException()
        // create unique device identifier
        checkDeviceIdentifier()

        // Sentry and Firebase get the identifier only when analytics is enabled. Firebase failures
        // are logged and never abort login.
        if (analyticsEnabled) {
            initSentry(personIdentifier)
            try {
                FirebaseAnalytics.getInstance(appContext).setUserId(personIdentifier)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
            // log the authentication method
            try {
                FirebaseAnalytics.getInstance(appContext).logEvent(
                    FirebaseAnalytics.Event.LOGIN,
                    Bundle().apply {
                        putString(FirebaseAnalytics.Param.METHOD, via)
                    })
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
        }

        // download config and verbiage
        val settings = deviceRepository.loadSiteSettings()

        // Checked before updateSettings, so settings with the mobile app disabled are never
        // stored.
        if (!settings.isMobileAppEnabled) throw AuthFailedException()

        loginRepository.updateSettings(settings)

        // download label translations
        val verbiage = deviceRepository.loadLabels(sessionToken)

        sessionRepository.updateVerbiage(verbiage)

        // check if profile can be fetched
        val profile = deviceRepository.loadUserProfile()
        authRepository.updateCompany(profile)

        // check if user hasn't been disengaged
        if (authRepository.fetchCompanyState() == "BeEngaged") throw NotEngagedException()

        // check wall feature
        if (profile.features.contains("Wall")) {

            // token from preferences storage
            val preferences = securePreferences.storage.preferences
            var pushToken = ""
            // A missing key and a null value both leave an empty string, which skips registration.
            if (preferences.contains("PUSH_NOTIFICATION_TOKEN"))
                pushToken = preferences.getString("PUSH_NOTIFICATION_TOKEN", "") ?: ""

            if (pushToken.isNotEmpty())
                PushTokenRegistrar(appContext)
                    .register(pushToken)

            // refreshes push notification token when notifications are not enabled
            if (!HiltUtils.isNotificationEnabled(appContext))
                PushTokenRegistrar(appContext).refresh()

            // a boolean indicating success
            return HttpState(RequestStatus.SUCCESS, true)

        } else {
            // remove locally stored everything
            loginRepository.clearSettings()
            sessionRepository.clearVerbiage()
            authRepository.clearCompany()

            // throw failure to signin due to access restriction
            throw SessionExpiredException()
        }
    }

    private fun checkDeviceIdentifier() {
        // A new identifier is written only when none is stored, so later logins reuse it.
        if (securePreferences.getDeviceId().isEmpty())
            securePreferences.storage.putString("DEVICE_ID", UUID.randomUUID().toString())
    }

    @Suppress("PrivateApi")
    private fun checkPermissions(): Boolean {
        return securePreferences.getPermissions().contains("ViewWall")
    }

    @Suppress("PrivateApi")
    private fun initSentry(identifier: String) {
        Sentry.setUser(User().also {
            it.id = identifier
        })
    }
}
