package app.recognition

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import recognition.GiveRecognitionModel
import recognition.GiveRecognitionModelRecConfig
import recognition.PageCache
import recognition.RecognitionFile
import app.draft.RecognitionDraft

/**
 * ViewModel that manages the recognition flow.
 *
 * Responsibilities:
 * - Holds the screen's state.
 * - Exposes flows for the UI to observe.
 * - Starts its loading coroutines when it is created.
 */
class RecognitionViewModel(
    val recognizer: ApiRepository,
    val uploader: ApiRepository,
    val listRepo: CompanyRepository,
    val cache: VerbiageRepository,
    securePref: SecurePreferences
) : ViewModel() {

        var busy = false
        var submitting = false
        var progress = 0.0
        var lastQuery = ""
        /**
         * Typed Any; uploadRecognition casts it to List<MediaItem>, so it must hold media items
         * before an upload.
         */
        var payload: List<Any> = emptyList()
        
    // State and events exposed to UI
    val doneFlow = MutableSharedFlow<Boolean>()
    /**
     * These shared flows use default settings with no replay, so values emitted while nothing
     * collects are dropped.
     */
    var ready = false
    /**
     * Starts at NO_STATE so collectors get a value before any request finishes.
     */
    val stateFlow = MutableStateFlow(HttpState(RequestStatus.NO_STATE, false))
    val itemsFlow = MutableSharedFlow<String>()
    val listFlow = MutableSharedFlow<Any?>()
    val orgFlow = MutableSharedFlow<Any?>()
    var recognitionModel: GiveRecognitionModel? = null
    var balance = 0.0

        var token = ""
        var location = ""
        var companyId = ""
        var language = ""
        var accountName = ""
        var draft = RecognitionDraft()
        var imageUri: Uri? = null
        var pageCache = PageCache()
        /**
         * uploadRecognition appends to this list and does not clear it, so results build up across
         * uploads.
         */
        val scanResults = ArrayList<RecognitionFile>()
        var lastSearch = ""
        var searchText = ""
        var selectedItem = GiveRecognitionModelRecConfig()
    var retryCount = 1.0
    var pendingItem = GiveRecognitionModelRecConfig()
        var pageIndex = 1.0
    /** The draft being given, under the name the levels sheet reads its recipient count from. */
    val recognition: RecognitionDraft get() = draft
    /** The recognition configs by type ("Level", ...), as the levels sheet lists them. */
    val configs: PageCache get() = pageCache
    /** The levels sheet's quantity: the level points multiplier the submission sends. */
    var quantity: Int
        get() = pageIndex.toInt()
        set(value) { pageIndex = value.toDouble() }
        /**
         * Assigned once in init from the preferences passed in.
         */
        val securePrefs: Any?
        /** The load of the title and the account name (resolveTitle). */
        val titleLoad: Job

    init {
        // These two are launched before the claim fields are assigned; FetchResultCoroutine is
        // launched after token, location, companyId and securePrefs are set.
        viewModelScope.launch { loadLegacyFlag() }
        titleLoad = viewModelScope.launch { resolveTitle() }
        val claims = securePref.getToken()
        // token takes the company identifier and companyId the user guid, all read once from the
        // same claims.
        token = SharedUtils.getCompanyIdentifier(claims)
        location = SharedUtils.getJwtClaim(claims, "Location")
        companyId = SharedUtils.getUserGuid(claims)
        securePrefs = securePref.getPreferences()
        val ctx = SharedUtils.getAppContext()
        viewModelScope.launch { fetchResult(ctx) }
    }

}
