package redeem

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * The redemption portal's view model (core-only home screen and the shop): the company's domain and
 * redemption platform, the shop's labels, and the session whose token opens the portal.
 */
class SyncService(
    private val settings: SettingsRepository,
    val session: SecurePreferences,
    private val companyRepository: CompanyRepository,
    private val labelsRepository: VerbiageRepository,
    /** Renews the session's tokens (refreshSession). */
    val authService: ApiRepository
) : ViewModel() {
    var domain = ""
    /** The redemption platform ("AwardChoice", "Shopping" or an SSO platform name). */
    var launchType = ""
    val shopType: String get() = launchType
    val authRepository: SecurePreferences get() = session
    var labels: Map<String, String> = emptyMap()
    /** Whether a session is stored: the shop opens only for a signed-in user. */
    val orderRepository = MutableStateFlow(SharedUtils.hasValue(session.getToken()))
    /** Whether refreshSession renewed the stored tokens (or found none to renew). */
    val tokenRefreshed = MutableSharedFlow<Boolean>()

    /** The names RedeemLinkViewModelTasks uses for the same stores and values. */
    val repository: SettingsRepository get() = settings
    val redeemRepository: VerbiageRepository get() = labelsRepository
    val securePref: SecurePreferences get() = session
    var title: String get() = domain; set(value) { domain = value }
    var extraSettings: String get() = launchType; set(value) { launchType = value }
    var redeemHeaders: Map<String, String> get() = labels; set(value) { labels = value }

    init {
        // The shop reads its labels as it opens (ShoppingActivity.updateTitle) and builds its URL
        // from the domain: both come from the local stores, so they are read before the screen is built.
        runBlocking { loadRedeemHeaders(); loadSettings() }
    }

    /** The company site's shop, opened with the session token as a header. */
    fun getAwardChoiceUrl(): String = "https://$domain?returnUrl=/Awards/Shopping/Index"

    fun awardChoiceUrl(): String = getAwardChoiceUrl()

    /** An SSO redemption platform, with the session token in the query. */
    fun getUrl(): String = "https://users.awards-portal.example/auth/sso/$launchType?token=${session.getAuthToken()}"

    fun shopUrl(): String = getUrl()
}
