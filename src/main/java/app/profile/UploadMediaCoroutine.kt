package app.profile

import android.content.ContentResolver
import android.webkit.MimeTypeMap
import app.content2.MediaPart
import app.context.ListHelper
import app.context.SharedUtils
import app.details.AnnouncementRequest
import app.errors.ApiException
import app.model3.AddCommentModel
import app.state.RequestStatus
import app.state2.ContentHelper
import app.util.CollectionUtils
import timber.log.Timber

class UploadMediaCoroutine(
    private val repository: CommentRepository,
    private val resolver: ContentResolver,
    private val request: AddCommentModel,
) {
    /**
     * Uploads the attached file, then posts the comment with the first returned value as its
     * attachment. request.file must be set.
     */
    suspend fun run() {
        val stateFlow = repository.errorState
        val event = repository.loadingEvents
        try {
            // The finally block always emits false, so loading ends on success, error and
            // exception alike.
            event.emit(true)
            val uriParts = ContentHelper.getFileName(resolver, request.file!!.uri)
            val mediaPart = ContentHelper.readBytes(resolver, request.file!!.uri)
            // For example, ".../photo.jpg" gives "jpg", which maps to "image/jpeg".
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(request.file!!.uri.path!!)
            // Falls back to PNG when the type can't be derived from the extension
            val contentType: String = when (fileExtension) {
                null -> "image/png"
                else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) ?: "image/png"
            }
            val mediaPartData = MediaPart()
            mediaPartData.data = mediaPart
            mediaPartData.name = uriParts
            mediaPartData.contentType = contentType
            val listRequest = AnnouncementRequest()
            listRequest.data = CollectionUtils.listOf(mediaPartData)
            listRequest.name = "Comment Media"
            val listResponse = repository.api.uploadMedia(listRequest)
            when (listResponse.status) {
                RequestStatus.SUCCESS -> {
                    val results = (listResponse.data as List<String>?)
                    // A success with null data sends no comment and sets no error.
                    if (results != null) {
                        request.comment.attachment = ListHelper.first(results)
                        request.let {
                            repository.sendComment(
                                it.wallPostGuid,
                                it.commentGuid,
                                it.comment
                            )
                        }
                    }
                }
                RequestStatus.ERROR -> {
                    stateFlow.value = SharedUtils.getContext().getString(2131951668)
                }
                else -> {}
            }
        } catch (e: ApiException) {
            // ApiException is reported through loadingState rather than errorState. This catch
            // must stay before the Throwable catch to be reached.
            repository.loadingState.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            // e.message can be null, so errorState may receive null.
            stateFlow.value = e.message
        } finally {
            event.emit(false)
        }
    }
}
