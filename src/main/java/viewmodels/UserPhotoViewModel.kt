package viewmodels

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.api.UserApiClient
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.state.RequestStatus
import app.state2.HttpState
import app.user.User
import app.users.requests.FindSingleUserRequest
import com.galneto.recognition360.utils.Outcome
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The onboarding step that takes or picks the user's profile photo and uploads it. */
class UserPhotoViewModel(
    private val api: ApiRepository,
    private val userApi: UserApiClient,
    val preferences: SecurePreferences,
) : ViewModel() {
    /** The signed-in user, for the avatar shown before a photo is chosen. */
    var user = User()

    /** The photo picked, taken or cropped last. */
    var currentPhotoUri: Uri? = null

    /** The photo's uri under the name the result callbacks use. */
    var photoUri: Uri?
        get() = currentPhotoUri
        set(value) { currentPhotoUri = value }

    /** The folder for the camera's and the crop's files. */
    var tempDir = ""

    /** The cropped photo as a file ready to upload; null when it could not be written. */
    val conversionResult = MutableLiveData<File?>()

    /** The file the next upload sends. */
    var input: File? = null

    /** The upload's progress and outcome, as the screen shows them. */
    val uploadProfileResultUi = MutableSharedFlow<Outcome>(replay = 1)

    /** The upload's state for the screen's loader. */
    val state = MutableStateFlow(HttpState(RequestStatus.NO_STATE))

    /** Messages for the screen's snackbar. */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Loads [user]; the screen draws the avatar once it is done. */
    val userLoad = viewModelScope.launch {
        try {
            val guid = SharedUtils.getUserGuid(preferences.token())
            val result = userApi.findSingleUser(FindSingleUserRequest(userGuid = guid))
            (result.data as? User)?.let { user = it }
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun showLoader() {
        state.value = HttpState(RequestStatus.LOADING)
    }

    fun hideLoader() {
        state.value = HttpState(RequestStatus.NO_STATE)
    }

    /** Uploads [input], the cropped photo. */
    fun uploadProfilePicture() {
        viewModelScope.launch { upload() }
    }

    /** Uploads the photo at [uri] once it has been turned into a file. */
    suspend fun uploadProfilePictureUi(uri: Uri) {
        currentPhotoUri = uri
        upload()
    }

    private suspend fun upload() {
        val file = input ?: return
        uploadProfileResultUi.emit(Outcome.Progress(true))
        try {
            val result = api.uploadProfileImage(preferences.token(), file)
            if (result.status == RequestStatus.SUCCESS) {
                state.value = result
                uploadProfileResultUi.emit(Outcome.Success(result.data))
            } else {
                state.value = HttpState(RequestStatus.ERROR, message = result.message)
                events.emit(result.message)
                uploadProfileResultUi.emit(Outcome.Failure(Exception(result.message)))
            }
        } catch (e: Exception) {
            Timber.e(e)
            state.value = HttpState(RequestStatus.ERROR, message = e.message.orEmpty())
            uploadProfileResultUi.emit(Outcome.Failure(e))
        }
    }
}
