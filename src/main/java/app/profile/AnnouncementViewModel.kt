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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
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
    val pageRequests: Flow<Boolean> get() = eventChannel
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
    /** The screen's names: the picked media, the chosen GIF, the show-on-home flag. */
    var mediaItems: List<MediaItem>
        get() = pendingItems
        set(value) { pendingItems = value }
    val mediaItemsFlow = MutableSharedFlow<List<MediaItem>>()
    val events get() = mediaItemsFlow
    /** The chosen GIF is the pending query the post (MenuActionHandler kind 0) adds to the images. */
    var selectedGif: String?
        get() = pendingQuery.ifEmpty { null }
        set(value) { pendingQuery = value.orEmpty() }
    var showOnHome: Boolean
        get() = initialized
        set(value) { initialized = value }
    var sendNotification = false
    var sendEmail = false
    /** The toggles' names: the user-type box (the request has no field for it), the pinned period, the tags, the call to action. */
    var userType = false
    var sections: DateTime?
        get() = itemsFlow
        set(value) { itemsFlow = value }
    var pages: DateTime?
        get() = stickersFlow
        set(value) { stickersFlow = value }
    var tags: List<*>?
        get() = items
        set(value) { items = value }
    /** The link dialog's name for [items]: the announcement's one link. */
    var links: List<*>?
        get() = items
        set(value) { items = value }
    var drafts: String
        get() = pendingQuery
        set(value) { pendingQuery = value }
    /** False while a post is on its way, so it is sent once. */
    val isPostEnabled = MutableStateFlow(true)
    /** The outcome of each post, as uiState reports it. */
    val postResult = MutableSharedFlow<Result<Unit>>()

    init {
        viewModelScope.launch {
            CountLoader(this@AnnouncementViewModel).load()
        }
        viewModelScope.launch {
            uiState.drop(1).collect {
                when (it.status) {
                    RequestStatus.SUCCESS -> postResult.emit(Result.success(Unit))
                    RequestStatus.ERROR -> postResult.emit(Result.failure(IllegalStateException(it.message)))
                    else -> return@collect
                }
                isPostEnabled.value = true
            }
        }
    }

    /** Posts the announcement: the picked media are uploaded first, the GIF goes with the images. */
    fun postAnnouncement(title: String, message: String) {
        currentQuery = title
        lastQuery = message
        selectedGif?.let { if (it !in selectedItems) selectedItems.add(it) }
        isPostEnabled.value = false
        uiState.value = HttpState(RequestStatus.LOADING, false)
        viewModelScope.launch {
            if (pendingItems.isNotEmpty()) PostAnnouncementJob(this@AnnouncementViewModel)()
            else AnnouncementSender(this@AnnouncementViewModel).send()
        }
    }

    /** Sends the title and body already stored on this view model, with no media to upload. */
    suspend fun postAnnouncement() = AnnouncementSender(this).send()

    /** Uploads the picked media first, then sends the announcement with their URLs. */
    suspend fun postAnnouncementWithAttachments() = PostAnnouncementJob(this)()
}
