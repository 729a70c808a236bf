package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.communications.requests.NotificationUserRequest
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The main navigation's session: the user's language (signed and last chosen), what the plus menu
 * may offer (company modules and user permissions), whether the company gives recognition on its
 * legacy site, and the unread-notification count for the bottom bar's badge.
 */
class SettingsViewModel(
    val preferencesRepository: SecurePreferences,
    val api: ApiRepository,
    val profileRepository: CompanyRepository,
) : ViewModel() {
    var language = ""
    val lastSavedLanguage: String get() = preferencesRepository.store.getString(SecurePreferences.USER_LANGUAGE, "").orEmpty()
    val notificationPermissionRejected: Boolean
        get() = preferencesRepository.store.getBoolean("IS_NOTIFICATION_PERMISSION_REJECTED", false)
    /** True when the company runs the legacy site, where recognition is given. */
    var isRejected = false
    var moduleAccess: List<String> = emptyList()
    var functionalAccess: List<String> = emptyList()
    val hasPlusMenuItemAccess: Boolean
        get() = (moduleAccess.contains("Recognize") && functionalAccess.contains("GiveRecognition")) ||
            (moduleAccess.contains("Announcement") && functionalAccess.contains("EditAnnouncements"))
    /** The number of unread notifications. */
    val languageState = MutableStateFlow(0)

    init {
        try {
            language = SharedUtils.getJwtClaim(preferencesRepository.getToken(), "Language")
            functionalAccess = preferencesRepository.getPermissions()
        } catch (e: Throwable) {
            Timber.e(e)
        }
        viewModelScope.launch {
            try {
                moduleAccess = profileRepository.fetchCompany()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
        viewModelScope.launch { fetchLegacyFlag(this@SettingsViewModel) }
        viewModelScope.launch { loadUnreadCount() }
    }

    /** Counts the unread notifications into languageState; run again when they change. */
    suspend fun loadUnreadCount() {
        try {
            languageState.value = api.getNotifications(NotificationUserRequest().apply { isRead = false }).size
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
