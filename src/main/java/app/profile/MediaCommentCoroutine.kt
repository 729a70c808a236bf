/*
 * Uploads the one file attached to a comment draft and, on success, posts the comment with the
 * uploaded files attached. The file's name and bytes are read through the ContentResolver, wrapped
 * in a single MediaPart of an AnnouncementRequest, and sent through commentRepository. The
 * returned items become Image WallPostFiles on the draft before addComment is called.
 * refreshTrigger is emitted true first and false in the finally block, so it brackets every run,
 * failures included.
 */
package app.profile

import android.content.ContentResolver
import android.webkit.MimeTypeMap
import app.content2.MediaPart
import app.attachment.StickerItem
import app.context.SharedUtils
import app.model3.AddCommentModel
import app.uploads.AnnouncementRequest
import app.model2.WallPostFile
import app.state.RequestStatus as Status
import app.state2.ContentHelper
import app.errors.UploadException
import com.galneto.recognition360.R
import timber.log.Timber

class MediaCommentCoroutine (
    private val viewModel: WallViewModel,
    private val resolver: ContentResolver,
    private val draft: AddCommentModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.refreshTrigger.emit(true)

            val draftComment = draft.comment
            val file = draft.file
            // A draft without a file throws here, and the Throwable branch logs it and puts its
            // message in errorEvents.
            val filename = ContentHelper.queryDisplayName(resolver, file!!.uri)
            val bytes = ContentHelper.readBytes(resolver, file.uri)

            // The type comes from the path's extension; a missing or unknown extension falls back
            // to the resolver's type, then image/png.
            val ext = MimeTypeMap.getFileExtensionFromUrl(file.uri.path!!)
            val mimeType = ext?.let { MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(it) }
            val request = AnnouncementRequest()

            val media = MediaPart()

            media.fileBytes = bytes
            media.filename = filename
            media.mimeType = mimeType ?: resolver.getType(file.uri) ?: "image/png"
            request.mediaParts = listOf(media)
            request.description = "Comment Media"

            val response = viewModel.commentRepository.uploadFiles(request)

            when(response.status) {
                // Upload errors show the localized can_t_load_content string, not the response's
                // own detail.
                Status.ERROR -> {
                    viewModel.errorEvents.value = SharedUtils.getAppContext()
                        .getString(R.string.can_t_load_content)
                }
                Status.SUCCESS -> {
                    response.data?.let {
                        // Each returned item's url becomes an Image file on the comment, replacing
                        // any files it already had.
                        draftComment.files = (it as List<StickerItem>).map { file -> WallPostFile().apply { fileType = "Image"; url = file.url } }
                        viewModel.addComment(draft.wallPostGuid, draftComment)
                    }
                }

                Status.LOADING -> {}
                else -> {}
            }
        } catch (e: UploadException) {
            // An UploadException emits true on loadingTrigger and leaves errorEvents unset.
            viewModel.loadingTrigger.emit(true)
        } catch (e: Throwable) {
            Timber.e(e)
            viewModel.errorEvents.value = e.message
        } finally {
            viewModel.refreshTrigger.emit(false)
        }
    }
}
