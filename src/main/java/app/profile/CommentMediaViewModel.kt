package app.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.user.FileCache
import app.client.ApiClient
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.model2.WallPostComment
import app.model3.WallFeedModel
import app.model.Recipient
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.model.DataContext
import app.paging.MultiPagingSource
import app.ui.state.PagingSourceFactory
import feeditems.WallItem
import http.requests.wall.GetWallPostsRequest
import app.users.requests.FindUsersRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Reads the user's identity from the stored token when created, then starts four loads that all
 * share this view model.
 */
class CommentMediaViewModel(
    val api: ApiRepository,
    val mediaSource: UserApiClient,
    val navigator: ApiClient,
    val repository: SettingsRepository,
    val settings: CompanyRepository,
    val cache: VerbiageRepository,
    val securePref: SecurePreferences,
) : ViewModel() {
    lateinit var text: String
    val loadingEvents = MutableSharedFlow<Boolean>()
    val errorEvents = MutableSharedFlow<String?>()
    val stateFlow = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    /**
     * Unlike stateFlow, which starts at NO_STATE, this one starts at LOADING.
     */
    val loadingStateFlow = MutableStateFlow(HttpState(RequestStatus.LOADING))
    var userId = ""
    var email = ""
    var accessToken = ""
    val uploadQueue = WallFeedModel()

    var mediaList = Recipient()
    var fileCache = FileCache()
    var items: List<WallPostComment> = listOf()
    var mediaUri: Uri? = null
    /** The cache folder the picked and cropped photos are written to. */
    var filePath = ""
    var isUploading = false
    var retryCount = 0
    var errorMessage = ""
    var permissions: Any? = emptyList<Any>()
    /** The profile photo upload: SUCCESS carries the new photo's url. */
    val uploadState = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    /** Asks the feed to reload after a reaction went through. */
    val refreshEvents = MutableSharedFlow<Boolean>()
    /** The labels' load; the profile header's give-recognition button reads its label. */
    lateinit var labelsLoad: Job

    init {
        // If any token read or claim lookup throws, the error is only logged. Fields after the
        // failing call keep their defaults, and the loads below still start.
        try {
            val bearerToken = securePref.getToken()
            userId = SharedUtils.getUserGuid(bearerToken)
            uploadQueue.userPermissions = securePref.getPermissions()
            accessToken = SharedUtils.getCompanyIdentifier(bearerToken)
            permissions = securePref.getPermissions()
        } catch (e: Throwable) {
            Timber.e(e)
        }

        // These run concurrently in viewModelScope; only the shown profile waits for the labels
        // (labelsLoad). All are cancelled when the view model is cleared.
        viewModelScope.launch { UserLoadContinuation(this@CommentMediaViewModel).run() }
        viewModelScope.launch { LoadUserDataContinuation(this@CommentMediaViewModel).run() }
        labelsLoad = viewModelScope.launch { LoadLabelsContinuation(this@CommentMediaViewModel)() }
        viewModelScope.launch { SettingsSyncContinuation(this@CommentMediaViewModel).run() }
    }

    /** Reacts to a post of this feed (see checkStatus). */
    suspend fun react(wallPostGuid: String, reaction: String) = checkStatus(wallPostGuid, reaction)

    suspend fun onReactionSuccess() = refreshEvents.emit(true)

    suspend fun onReactionFailure() = RetryPromptCoroutine(this).run()

    /** The shown profile's user, which the profile button compares with [userId], the signed-in user. */
    val loggedInUserId: String
        get() = email

    /** Whether the signed-in user follows the shown user, in the list ToggleFavoriteContinuation updates (as MainViewModel.isFavorite reads). */
    val isFavorite: Boolean
        get() = fileCache.followingUsers?.contains(email) == true

    /** Shows the fetched profile [this] once fetchProductCoroutine has stored its follow state, and the users it follows (the Recipients tab). */
    suspend fun app.user.User.loadRecognitionCoroutine() {
        loadingStateFlow.value = HttpState(RequestStatus.SUCCESS, this)
        stateFlow.value = mediaSource.findUsersByGuids(FindUsersRequest(userGuids = userIds!!.toMutableList()))
    }

    /** The follow button: toggles the shown user in the following list. */
    suspend fun updateDatabase() = ToggleFavoriteContinuation(this).run()

    /** The company site's domain (read into [text]), the host of a shared post's link. */
    val title: String
        get() = text

    /** The signed-in user's context from the stored token, or null when it could not be read. */
    fun observeUserGuid(): Flow<DataContext?> = flow {
        emit(userId.takeIf { it.isNotEmpty() }?.let { DataContext(userGuid = it, companyIdentifier = accessToken) })
    }

    /** The wall posts addressed to [userGuid], page by page, as the feed adapter shows them. */
    fun loadUserFeed(userGuid: String): Flow<PagingData<WallItem>> {
        val request = GetWallPostsRequest(operator = "or", recipientGuid = userGuid, processWallPosts = true)
        return PagingSourceFactory(Pager(PagingConfig(pageSize = 15)) { MultiPagingSource(api, request) }.flow, 9)
            .cachedIn(viewModelScope)
    }

    /** The feed model and company store under the names LoadCompanyListContinuation uses. */
    val appConfig: WallFeedModel get() = uploadQueue
    val companyRepository: CompanyRepository get() = settings
}

/** The company's features, under the name LoadCompanyListContinuation stores them by. */
var WallFeedModel.companyList: List<String>
    get() = companyFeatures
    set(value) { companyFeatures = value }
