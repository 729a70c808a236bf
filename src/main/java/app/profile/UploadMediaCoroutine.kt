/*
 * Uploads the comment's attached file as a single media part, then sends the comment with the
 * returned url attached as an Image file. loadingEvents is set to true for the whole run and reset
 * in finally, whatever the outcome.
 */
package app.profile

import android.content.ContentResolver
import android.webkit.MimeTypeMap
import app.content2.MediaPart
import app.context.SharedUtils
import app.uploads.AnnouncementRequest
import app.errors.ApiException
import app.model3.AddCommentModel
import app.state.RequestStatus
import app.state2.ContentHelper
import app.model2.WallPostFile
import timber.log.Timber

class UploadMediaCoroutine(
    private val repository: WallPostViewModel,
    private val resolver: ContentResolver,
    private val request: AddCommentModel,
) {
    suspend fun run() {
        val stateFlow = repository.errorState
        val event = repository.loadingEvents
        try {
            event.emit(true)
            // A null file or uri path throws here and ends up in the generic catch below.
            val uriParts = ContentHelper.queryDisplayName(resolver, request.file!!.uri)
            val mediaPart = ContentHelper.readBytes(resolver, request.file!!.uri)
            // For a path ending in photo.jpg this yields jpg, which the branch below maps to
            // image/jpeg.
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(request.file!!.uri.path!!)
            // Falls back to the resolver's type, then PNG, when the type can't be derived from the extension
            val contentType: String = when (fileExtension) {
                null -> resolver.getType(request.file!!.uri) ?: "image/png"
                else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) ?: resolver.getType(request.file!!.uri) ?: "image/png"
            }
            val mediaPartData = MediaPart()
            mediaPartData.fileBytes = mediaPart
            mediaPartData.filename = uriParts
            mediaPartData.mimeType = contentType
            val listRequest = AnnouncementRequest()
            listRequest.mediaParts = listOf(mediaPartData)
            listRequest.description = "Comment Media"
            val listResponse = repository.api.uploadMedia(listRequest)
            when (listResponse.status) {
                RequestStatus.SUCCESS -> {
                    val results = (listResponse.data as List<String>?)
                    if (results != null) {
                        // Only the first returned url is used; an empty list throws and is
                        // reported through errorState.
                        request.comment.files = listOf(WallPostFile().apply { fileType = "Image"; url = results.first() })
                        request.let {
                            // The comment is sent only after a successful upload that returned
                            // data; any other outcome leaves it unsent.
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
            // An ApiException only emits true on loadingState and leaves errorState unchanged.
            repository.loadingState.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            stateFlow.value = e.message
        } finally {
            // Runs on every exit, so the loading indicator is always cleared.
            event.emit(false)
        }
    }
}
