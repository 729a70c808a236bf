package redeem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The redemption portal's view model (core-only home screen and the shop): the company's domain and
 * redemption platform, the shop's labels, and the session whose token opens the portal.
 */
class SyncService(
    private val settings: SettingsRepository,
    val session: SecurePreferences,
    private val companyRepository: CompanyRepository,
    private val labelsRepository: VerbiageRepository
) : ViewModel() {
    var domain = ""
    /** The redemption platform ("AwardChoice", "Shopping" or an SSO platform name). */
    var launchType = ""
    val shopType: String get() = launchType
    val authRepository: SecurePreferences get() = session
    var labels: Map<String, String> = emptyMap()
    /** Whether a session is stored: the shop opens only for a signed-in user. */
    val orderRepository = MutableStateFlow(SharedUtils.hasValue(session.getToken()))

    init {
        viewModelScope.launch {
            domain = settings.fetchSettings()
            launchType = settings.fetchSettingsState()
            labels = mapOf("RedeemAc" to labelsRepository.fetchVerbiageList(), "RedeemGrs" to labelsRepository.fetchVerbiageMap())
        }
    }

    /** The company site's shop, opened with the session token as a header. */
    fun getAwardChoiceUrl(): String = "https://$domain?returnUrl=/Awards/Shopping/Index"

    fun awardChoiceUrl(): String = getAwardChoiceUrl()

    /** An SSO redemption platform, with the session token in the query. */
    fun getUrl(): String = "https://users.awards-portal.example/auth/sso/$launchType?token=${session.getAuthToken()}"

    fun shopUrl(): String = getUrl()
}
