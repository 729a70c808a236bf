/*
 * Wraps a suspending function and, on run, packs it with the scope into a ChainedTask passed to
 * F_2.i.
 */
package coroutines

import b5.F_2
import app.details.h_2
import kotlin.coroutines.Continuation

class ChainedCoroutine(
    val inner: (h_2, Continuation<Unit>) -> Any?,
) {
    suspend fun run(scope: h_2) {
        val task = ChainedTask(scope, inner, null)
        F_2.i(task)
    }
}
