/*
 * Uploads the announcement's picked media and then starts the send. Each pending item is read
 * through the content resolver into a MediaPart that carries its bytes and display name, and all
 * of them go to stickerApi in one AnnouncementRequest. On SUCCESS the returned URLs are added to
 * selectedItems and AnnouncementSender is launched. An ERROR response or an unexpected throwable
 * sets uiState to ERROR. An UploadException emits true on eventChannel.
 */
package app.profile

import app.uploads.AnnouncementRequest
import app.content2.MediaPart
import app.context.SharedUtils
import app.state.RequestStatus
import app.state2.ContentHelper
import app.state2.HttpState
import com.galneto.recognition360.App
import app.attachment.StickerItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.errors.UploadException
import timber.log.Timber
import java.util.UUID

class PostAnnouncementJob(
    private val viewModel: AnnouncementViewModel
) {

    suspend operator fun invoke() {

        try {

            val app = App.instance
            val resolver = SharedUtils
                .getAppContext()
                .contentResolver

            val mediaParts = mutableListOf<MediaPart>()

            // Every file is read fully into memory before the request is built, and a failing read
            // jumps to the catch blocks, so nothing is uploaded.
            viewModel.pendingItems.forEach { media ->

                val name = ContentHelper.queryDisplayName(
                    resolver,
                    media.uri
                )

                val bytes = ContentHelper.readBytes(
                    resolver,
                    media.uri
                )

                mediaParts.add(
                    MediaPart().apply {

                        this.fileBytes = bytes

                        this.filename = name
                    }
                )
            }

            val request = AnnouncementRequest().apply {
                description = "Announcement Media"
                this.mediaParts = mediaParts

                // A new random id is made on every invocation, so a retry sends a different
                // referenceId.
                referenceId = UUID.randomUUID().toString()
            }


            val response = viewModel.stickerApi.uploadFiles(request)
            when (response.status) {

                RequestStatus.SUCCESS -> {

                    val items = response.data as List<StickerItem>?

                    if (items != null) {
                        // The URLs are appended after any GIF that postAnnouncement already put in
                        // selectedItems, so the sender gets the GIF and the uploads together.
                        items.forEach { item ->
                            viewModel.selectedItems.add(item.url)
                        }
                        // The send runs in its own coroutine in the view model's scope, so invoke
                        // returns before the announcement is posted.
                        viewModel.viewModelScope.launch {
                            AnnouncementSender(viewModel).send()
                        }
                    }

                }

                RequestStatus.ERROR-> {

                    // The view model's uiState collector turns this ERROR into a failure on
                    // postResult and sets isPostEnabled back to true.
                    viewModel.uiState.value = HttpState(
                        RequestStatus.ERROR,
                        data = null,
                        message = ""
                    )

                }

                else -> {}
            }

        } catch (e: UploadException) {
            viewModel.eventChannel.emit(true)
        } catch (t: Throwable) {

            Timber.e(t)

            viewModel.uiState.value = HttpState(
                RequestStatus.ERROR,
                data = null,
                message = ""
            )
        }
    }
}
