package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
  /**
   * A null service fails construction with NullPointerException, because the property type is
   * non-null.
   */
  val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

  /**
   * The executor runs callbacks directly on the thread that delivers them. The outcome receiver
   * then resumes the coroutine.
   */
  suspend fun getMeasurementApiStatus(): Int =
    suspendCancellableCoroutine { continuation ->
      manager.getMeasurementApiStatus(
        { it.run() },
        continuation.asOutcomeReceiver()
      )
    }
  
  suspend fun registerSource(uri: Uri, event: InputEvent?) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerSource(
        uri, event,
        { it.run() },
        continuation.asOutcomeReceiver()
      )
    }
  }

  suspend fun registerTrigger(uri: Uri) {
    suspendCancellableCoroutine<Any> { continuation ->
      manager.registerTrigger(
        uri,
        { it.run() },
        continuation.asOutcomeReceiver()
      )
    }
  }

  // Always fails before reaching the manager
  suspend fun deleteRegistrations(request: RegistrationDeletionRequest) {
    suspendCancellableCoroutine<Any> {
      throw NullPointerException()
    }
  }

  // Always fails before reaching the manager
  suspend fun registerWebSource(request: WebSourceRequest) {
    suspendCancellableCoroutine<Any> {
      throw NullPointerException()
    }
  }

  // Always fails before reaching the manager
  suspend fun registerWebTrigger(request: WebTriggerRequest) {
    suspendCancellableCoroutine<Any> {
      throw NullPointerException()
    }
  }
}
