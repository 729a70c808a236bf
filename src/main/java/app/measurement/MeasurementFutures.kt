package app.measurement

import android.net.Uri
import common.FutureResult

/** The attribution-measurement calls, each answered by a future. */
abstract class MeasurementFutures {
    abstract fun getMeasurementApiStatus(): FutureResult

    abstract fun registerTrigger(trigger: Uri): FutureResult
}
