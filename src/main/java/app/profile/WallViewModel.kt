/*
 * Backs the wall-post screen: on creation it reads identifiers from the secure token, starts
 * loader jobs and a single-user lookup, and later launches comment and post-reload jobs on
 * request. Each job receives this view model and reports through its flows: errorEvents for
 * messages, loadingTrigger for upload failures, and uiState or commentsState for data. A
 * successful comment add or removal calls loadWallPost, so the thread is reloaded after each
 * change. The public methods return before any request finishes.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.context.SharedUtils
import app.media.MediaItem
import app.model2.WallPost
import app.model2.WallPostComment
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.FileCache
import app.users.requests.FindSingleUserRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import http.requests.wall.InsertCommentRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import com.galneto.recognition360.R

@HiltViewModel
class WallViewModel @Inject constructor(
    val preferences: SettingsRepository,
    val userCache: VerbiageRepository,
    val authApi: ApiRepository,
    val userRepository: CompanyRepository,
    securePref: SecurePreferences,
    val commentRepository: ApiRepository,
    val apiService: UserApiClient,
    val feedRepository: ApiRepository
) : ViewModel() {
    /**
     * Set from SharedUtils.getUserGuid on the token in init and sent as userGuid in the
     * single-user lookup.
     */
    var accessToken: String = ""
    lateinit var domain: String
    var clientCode: String = ""
    /**
     * Post that removeCommentCoroutine reloads after a successful reaction.
     */
    var selectedWallPostId: String = ""
    var companyIdentifier: String = ""
    lateinit var messageText: String
    var pendingFilter: String = ""
    var draftComment: MediaItem? = null
    lateinit var items: List<Any>
    var lastError: String = ""
    var userGuid: String? = null
    var isAnimating = false
    var isLoading: Boolean = false
    var isRefreshing: Boolean = false
    val loadingTrigger = MutableSharedFlow<Boolean>()
    val refreshTrigger = MutableSharedFlow<Boolean>()
    /**
     * Because this is a StateFlow, assigning the same message twice in a row delivers no second
     * update to collectors.
     */
    val errorEvents = MutableStateFlow<String?>(null)
    val uiState = MutableStateFlow(
        HttpState(
            status = RequestStatus.LOADING,
            data = WallPost()
        )
    )
    val commentsState = MutableStateFlow(
        HttpState(
            status = RequestStatus.LOADING,
            data = listOf<Any>()
        )
    )
    var session = WallPost()
    var userCompanies: Any = emptyMap<String, Any>()
    var wallPostsCache = FileCache()
    var currentProfile: Any? =  listOf<Any>()

    /** The attachment preview's names for [draftComment] and the picked GIF's url, [pendingFilter]. */
    var attachedImage: MediaItem?
        get() = draftComment
        set(value) { draftComment = value }
    var attachedImagePath: String
        get() = pendingFilter
        set(value) { pendingFilter = value }

    init {
        // Launched before the token fields are assigned, so it may run before accessToken and
        // clientCode are set.
        viewModelScope.launch {
            LoadLegacyCoroutine2(this@WallViewModel)()
        }

        val p = securePref.getToken()
        accessToken = SharedUtils.getUserGuid(p)
        clientCode = SharedUtils.getCompanyIdentifier(p)

        try {
            securePref.getToken()
            // Permissions replace the empty-list default of currentProfile; on failure that
            // default stays.
            currentProfile = securePref.getPermissions()

        } catch (e: Throwable) {
            Timber.e(e)
        }

        viewModelScope.launch {
            LoadUserStatsCoroutine(this@WallViewModel)()
        }

        viewModelScope.launch {
            ListLoadJob(this@WallViewModel).run()
        }
        val field1 = listOf("FirstName",
                                                "UserName",
                                                "Nickname",
                                                "LastName",
                                                "Images")

        val field2 = mutableListOf("Guid",
                                     "CompanyIdentifier",
                                     "Location",
                                     "Language")
        // field2 now holds nine names: the four identity fields first, then the five profile
        // fields from field1.
        field2.addAll(field1)

        // Drop duplicate field names while keeping their order
        val fields = field2
                .toMutableSet()
                .toList()

        // Looks up the current user by accessToken, asking for active users only and just the
        // listed fields.
        val line = FindSingleUserRequest()
        line.includedFields = fields
        line.userGuid = accessToken
        line.userIsInactive = false

        viewModelScope.launch {
            ResponseApplier(this@WallViewModel, line).apply()
        }
    }

    /**
     * Returns at once; the comment is sent and the post reloaded inside the launched job.
     */
    fun addComment(wallPostGuid: String, comment: WallPostComment) {
        val s = InsertCommentRequest(comment)

        viewModelScope.launch {
            AddCommentCoroutine(this@WallViewModel, wallPostGuid, s )()
        }
    }

    /**
     * Each call launches a new ItemFetchJob without cancelling earlier ones, so rapid calls can
     * run concurrently.
     */
    fun loadWallPost(wallPostId: String)
    {
        viewModelScope.launch {
            ItemFetchJob(this@WallViewModel,  wallPostId).run()
        }
    }
}

/** Adds a comment to a wall post, then reloads the post so the thread shows it. */
class AddCommentCoroutine(
    private val viewModel: WallViewModel,
    private val wallPostGuid: String,
    private val request: InsertCommentRequest,
) {
    /**
     * Sends the comment with an empty second argument; on success the same post is reloaded
     * through loadWallPost.
     */
    suspend operator fun invoke() {
        try {
            val response = viewModel.commentRepository.addComment(wallPostGuid, "", request.comment)
            when (response.status) {
                RequestStatus.SUCCESS -> viewModel.loadWallPost(wallPostGuid)
                // Prefers the server's message and falls back to the generic error string only
                // when that message is empty.
                RequestStatus.ERROR -> viewModel.errorEvents.value =
                    response.message.ifEmpty { SharedUtils.getAppContext().getString(R.string.error_message) }
                else -> {}
            }
        } catch (e: UploadException) {
            viewModel.loadingTrigger.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.errorEvents.value = e.message
        }
    }
}
