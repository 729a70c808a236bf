package app.engine

import kotlinx.coroutines.CompletableJob
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Completion handler acting on [job]: type 0 cancels it with the message of a non-null cause,
 * any other type completes it.
 */
class CancelOnFailure(val job: CompletableJob, val type: Int) : Lambda<Unit>(1),
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (type) {
            0 -> {
                // Normal completion passes a null cause, so type 0 cancels the job only after a
                // failure.
                if (cause != null) {
                    job.cancel(CancellationException(cause.message))
                }
            }

            else -> job.complete()
        }
    }
}
