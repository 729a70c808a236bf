package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.context.SharedUtils
import app.media.MediaItem
import app.model2.WallPostComment
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.VerbiageRepository
import app.state.RequestStatus
import app.state2.HttpState
import app.user.RecipientReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import viewmodels.ResultState

/**
 * The comments of one wall post, or the replies of one of its comments: loads them, reacts to
 * them and posts new ones (plain, with a GIF, or with a photo that is uploaded first).
 */
class WallPostViewModel(
    val companyRepository: CompanyRepository,
    val postRepository: ApiRepository,
    val verbiageRepository: VerbiageRepository,
    securePref: SecurePreferences,
    val api: ApiRepository,
    val userApi: UserApiClient,
) : ViewModel() {
    var wallPostId = ""
    val wallPostGuid: String get() = wallPostId
    /** Empty for the post's comments; a comment's guid for its replies. */
    var commentGuid = ""
    var currentUserGuid = ""
    var isAdmin = false
    /** The signed-in user as the sender of new comments. */
    var userInfo = RecipientReference()
    var selectedGif = ""
    var selectedMediaItem: MediaItem? = null
    var isSending = false
    var pendingReply: WallPostComment? = null
    var replyText = ""

    /** The listed comments, as the last load or post left them. */
    var items: List<WallPostComment> = emptyList()
    val comments = MutableStateFlow<List<WallPostComment>>(emptyList())
    val commentsState = MutableStateFlow<ResultState<*>>(ResultState.Initial)
    val reactionState = MutableStateFlow<ResultState<*>>(ResultState.Initial)
    val postCommentState = MutableStateFlow<ResultState<*>>(ResultState.Initial)
    val profileState = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    val itemsState = MutableStateFlow(HttpState(RequestStatus.NO_STATE))
    val errorState = MutableStateFlow<String?>(null)
    val userState = MutableStateFlow<String?>(null)
    val loadingEvents = MutableSharedFlow<Boolean>()
    /** True when the session was refused and the user must sign in again. */
    val loadingState = MutableSharedFlow<Boolean>()
    val commentApi: ApiRepository get() = api

    init {
        try {
            val token = securePref.getToken()
            currentUserGuid = SharedUtils.getUserGuid(token)
            userInfo = RecipientReference().apply { guid = currentUserGuid; type = "User" }
            isAdmin = securePref.getPermissions().any { it.endsWith("-Admin") || it == "Primary Admin" }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun loadComments() {
        commentsState.value = ResultState.Loading
        viewModelScope.launch { loadResult(this@WallPostViewModel) }
    }

    fun reactToComment(wallPostGuid: String, commentGuid: String, reaction: String) {
        viewModelScope.launch { signIn(this@WallPostViewModel, wallPostGuid, commentGuid, reaction) }
    }

    /** Posts [comment] on the post, as a reply to [commentGuid] when that is not empty. */
    fun submitComment(wallPostGuid: String, commentGuid: String, comment: WallPostComment) {
        viewModelScope.launch { sendComment(wallPostGuid, commentGuid, comment) }
    }

    suspend fun sendComment(wallPostGuid: String, commentGuid: String, comment: WallPostComment) {
        isSending = true
        postCommentState.value = ResultState.Loading
        itemsState.value = HttpState(RequestStatus.LOADING)
        LoadAwardsCoroutine2(this, wallPostGuid, commentGuid, comment).run()
        postCommentState.value = if (itemsState.value.status == RequestStatus.SUCCESS) ResultState.Success(items)
            else ResultState.Failure(IllegalStateException(errorState.value.orEmpty()))
        isSending = false
    }
}
