/*
 * Loads the recognition model through the uploader and, on success, stores the model, a page cache
 * built from its configurations by type, and a points balance. Failures reach observers as the
 * error string on itemsFlow.
 */
package app.recognition

import com.galneto.recognition360.R
import android.content.Context
import app.state.RequestStatus
import app.errors.UploadException
import recognition.GiveRecognitionModel
import recognition.PageCache
import timber.log.Timber

internal suspend fun RecognitionViewModel.fetchResult(context: Context) {
  try {
    val r = uploader.getRecognitionModel()
    when (r.status) {
      RequestStatus.SUCCESS -> {
        val model = r.data as GiveRecognitionModel?
        if (model != null) {
          recognitionModel = model
          pageCache = PageCache(model.recognitionConfigurationsByType)
          // Value of the model's first item; a missing list or item fails here.
          balance = model.pointsFundings?.get(0)?.amountLeft!!
        }
      }
      RequestStatus.ERROR -> {
         itemsFlow.emit(context.getString(R.string.error))
      }
      else -> Unit
    }
  } catch (ex: UploadException) {
     // An UploadException only signals doneFlow with true and emits no error text.
     doneFlow.emit(true)
  } catch (t: Throwable) {
    Timber.e(t)
     itemsFlow.emit(context.getString(R.string.error))
  }
}
