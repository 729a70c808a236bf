/*
 * Reads each selected media item's name and bytes through the content resolver, sends them as one
 * upload request with a random reference id, and records the returned files in scanResults. Only a
 * successful response with a non-null list launches submitRecognition in the view model scope. An
 * error response or any failure other than UploadException sets the error state, while
 * UploadException only emits true on doneFlow.
 */
package app.recognition

import app.content2.MediaPart
import app.state.RequestStatus
import app.state2.ContentHelper
import app.state2.HttpState
import app.uploads.AnnouncementRequest
import app.media.MediaItem
import app.attachment.StickerItem
import recognition.RecognitionFile
import app.errors.UploadException
import timber.log.Timber
import java.util.UUID
import androidx.lifecycle.viewModelScope
import app.context.SharedUtils
import kotlinx.coroutines.launch

/**
 * Upload coroutine.
 *
 * Uploads the selected media to the backend.
 * On success it records the returned files and launches the follow-up coroutine.
 */
suspend fun RecognitionViewModel.uploadRecognition() {
        try {
            val resolver = SharedUtils.getAppContext().contentResolver
            val parts = mutableListOf<MediaPart>()
            // payload is cast to a list of MediaItem, and all files are read into memory before
            // the upload starts.
            for (item in payload as List<MediaItem>) {
                val name = ContentHelper.queryDisplayName(resolver, item.uri)
                val bytes = ContentHelper.readBytes(resolver, item.uri)
                parts.add(MediaPart().apply { this.filename = name; this.fileBytes = bytes })
            }
            val request = AnnouncementRequest().apply { description = "Recognition Media"; mediaParts = parts; referenceId = UUID.randomUUID().toString() }
            val result = recognizer.uploadFiles(request)
            when (result.status) {
                RequestStatus.SUCCESS -> {
                    val stickers = result.data as List<StickerItem>?
                    if (stickers != null) {
                        stickers.forEach {
                            // The display value is the text after the last dot, for example
                            // "photo.jpg" gives "jpg"; a name with no dot gives the whole name.
                            val tokens = it.fileName.split(".")
                            val display = tokens.last()
                            scanResults.add(RecognitionFile(display, it.fileName))
                        }
                        viewModelScope.launch { submitRecognition() }
                    }
                }
                RequestStatus.ERROR -> stateFlow.value = HttpState(RequestStatus.ERROR, null, "", 0)
                else -> {
                }
            }
        } catch (e: UploadException) {
            doneFlow.emit(true)
        } catch (t: Throwable) {
            Timber.e(t)
            stateFlow.value = HttpState(RequestStatus.ERROR, null, "", 0)
        }
}
