package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import callbacks.ContinuationCallback
import com.google.android.material.color.a_2
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
  /**
   * A null service fails construction with NullPointerException, because the property type is
   * non-null.
   */
  val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

  /**
   * The executor runs callbacks directly on the thread that delivers them. ContinuationCallback
   * then resumes the coroutine.
   */
  suspend fun getMeasurementApiStatus(): Int =
    suspendCancellableCoroutine { continuation ->
      manager.getMeasurementApiStatus(
        { it.run() },
        ContinuationCallback(continuation)
      )
    }
  
  suspend fun registerSource(uri: Uri, event: InputEvent?) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerSource(
        uri, event,
        { it.run() },
        ContinuationCallback(continuation)
      )
    }
  }

  suspend fun registerTrigger(uri: Uri) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerTrigger(
        uri,
        { it.run() },
        ContinuationCallback(continuation)
      )
    }
  }

  // Always fails before reaching the manager
  suspend fun deleteRegistrations(request: RegistrationDeletionRequest) {
    suspendCancellableCoroutine<Any> {
      a_2.e()
      throw NullPointerException()
    }
  }

  // Always fails before reaching the manager
  suspend fun registerWebSource(request: WebSourceRequest) {
    suspendCancellableCoroutine<Any> {
      a_2.n()
      throw NullPointerException()
    }
  }

  // Always fails before reaching the manager
  suspend fun registerWebTrigger(request: WebTriggerRequest) {
    suspendCancellableCoroutine<Any> {
      a_2.o()
      throw NullPointerException()
    }
  }
}
