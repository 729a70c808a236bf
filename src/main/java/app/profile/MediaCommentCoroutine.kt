package app.profile

import android.content.ContentResolver
import android.webkit.MimeTypeMap
import app.content2.MediaPart
import app.context.ListUtils
import app.context.SharedUtils
import app.model3.AddCommentModel
import app.request.AnnouncementRequest
import app.result.Status
import app.state2.ContentHelper
import app.errors.UploadException
import app.util.CopyUtils
import com.galneto.recognition360.R
import timber.log.Timber

class MediaCommentCoroutine (
    private val viewModel: WallViewModel,
    private val resolver: ContentResolver,
    private val draft: AddCommentModel
) {
    suspend operator fun invoke() {
        try {
            // Raised here and always lowered in finally, even when reading or uploading throws.
            viewModel.refreshTrigger.emit(true)

            val draftComment = draft.comment
            val file = draft.file
            // A draft without a file fails on !! and is reported through errorEvents.
            val filename = ContentHelper.queryDisplayName(resolver, file!!.uri)
            val bytes = ContentHelper.readBytes(resolver, file.uri)

            // The type comes from the path's extension; a missing or unknown extension falls back
            // to image/png.
            val ext = MimeTypeMap.getFileExtensionFromUrl(file.uri.path!!)
            val mimeType = ext?.let { MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(it) }
            val request = AnnouncementRequest()

            val media = MediaPart()

            media.bytes = bytes
            media.name = filename
            media.mimeType = mimeType ?: "image/png"
            request.mediaParts = CopyUtils.toList(media)
            request.title = "Comment Media"

            val response = viewModel.repository.uploadFiles(request)

            when(response.status) {
                Status.ERROR -> {
                    viewModel.errorEvents.value = SharedUtils.getAppContext()
                        .getString(R.string.can_t_load_content)
                }
                Status.SUCCESS -> {
                    // A successful response with null data adds no comment.
                    response.data?.let {
                        draftComment.groups = ListUtils.copyList(it)
                        viewModel.addComment(draft.wallPostGuid, draftComment)
                    }
                }

                Status.LOADING -> {}
            }
        } catch (e: UploadException) {
            // Upload failures signal loadingTrigger instead of setting error text; this clause
            // must precede the Throwable one.
            viewModel.loadingTrigger.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.errorEvents.value = e.message
        } finally {
            viewModel.refreshTrigger.emit(false)
        }
    }
}
