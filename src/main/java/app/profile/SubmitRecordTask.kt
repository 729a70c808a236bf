/*
 * Sends a reaction for a wall post through the page view model's API service and shows a localized
 * feed-updated message on success. An UploadException emits true on loadingEvents. Any other
 * throwable is logged and its message is emitted on messageEvents. Non-success statuses emit
 * nothing.
 */
package app.profile

import com.galneto.recognition360.R
import app.errors.UploadException
import app.api.ApiRepository
import app.state.RequestStatus
import timber.log.Timber
import app.context.SharedUtils

internal class SubmitRecordTask(
  private val repository: PageViewModel,
  private val titleKey: String,
  private val valueKey: String,
) {
  suspend fun run() {
    val messageEvents = repository.messageEvents
    try {
      val response = (repository.api.service as ApiRepository).reactToWallPost(titleKey, valueKey)
      when (response.status) {
        RequestStatus.SUCCESS -> {
          val message = SharedUtils.appContext().getString(R.string.message_feed_updated)
          messageEvents.emit(message)
        }
        else -> Unit
      }
    } catch (ex: UploadException) {
      repository.loadingEvents.emit(true)
    } catch (e: Throwable) {
      Timber.e(e)
      messageEvents.emit(e.message.toString())
    }
  }
}
