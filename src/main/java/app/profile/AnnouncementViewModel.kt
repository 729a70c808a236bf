package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.datetime.Instant as DateTime
import app.media.MediaItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Construction starts initialLoad in viewModelScope, so loading begins as soon as the instance
 * exists.
 */
class AnnouncementViewModel(
    val repository: SettingsRepository,
    val stickerApi: ApiRepository,
    securePref: SecurePreferences,
    val legacyApi: ApiRepository
) : ViewModel() {
    var initialized = false
    var items: List<*>? = null
    var itemsFlow: DateTime? = null
    var stickersFlow: DateTime? = null
    val eventChannel = MutableSharedFlow<Boolean>()
    val uiState = MutableStateFlow(HttpState(RequestStatus.NO_STATE, false))
    val refreshChannel = MutableSharedFlow<List<Any>>()
    var lastQuery = ""
    var currentQuery = ""
    var pendingQuery = ""
    var pendingItems = emptyList<MediaItem>()

    /**
     * This is read once from securePref when the object is built.
     */
    var authToken =
        SharedUtils.getUserGuid(securePref.readGuid())
    val userId = securePref.readUserId()
    /**
     * PostAnnouncementJob fills this with the uploaded URLs before it starts AnnouncementSender.
     */
    val selectedItems = mutableListOf<String>()
    var pageSize = 200
    init {
        viewModelScope.launch {
            CountLoader(this@AnnouncementViewModel).load()
        }
    }
}
