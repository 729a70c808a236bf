/*
 * Turns a coroutine Deferred into a ListenableFuture by settling a CallbackToFutureAdapter
 * completer from the Deferred's completion handler.
 */
package adapters

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

object NumberFormatter {
    /** The result of [deferred] as a future: its value, its failure, or cancelled with it. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> toFuture(deferred: Deferred<T>): ListenableFuture<T> =
        CallbackToFutureAdapter.getFuture { completer ->
            deferred.invokeOnCompletion { cause ->
                when (cause) {
                    // A null cause means the Deferred finished normally, so getCompleted returns
                    // its value without throwing; the string returned below only labels the
                    // future.
                    null -> completer.set(deferred.getCompleted())
                    is CancellationException -> completer.setCancelled()
                    else -> completer.setException(cause)
                }
            }
            "Deferred.toFuture"
        }
}
