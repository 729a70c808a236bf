/*
 * A coroutine scope whose close cancels the Job in its context, and so that job's child
 * coroutines.
 */
package coroutine.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope internal constructor(override val coroutineContext: CoroutineContext): AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel(null)
    }
}
