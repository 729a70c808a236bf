/*
 * Runs a completion block after the upstream flow: with null once collection ends normally, or
 * with the failure's cause when it throws. Only the normal path lets the block emit downstream,
 * through a SafeCollector that is released in finally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.details

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class CatchingFlow<T>(
    @JvmField val flow: Flow<T>,
    @JvmField val block: suspend FlowCollector<T>.(cause: Throwable?) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            flow.collect(collector)
        } catch (throwable: Throwable) {
            // On failure the block runs on a collector that rethrows the cause, then the cause is rethrown.
            val throwingCollector = FlowCollector<T> { throw throwable }
            throwingCollector.block(throwable)
            throw throwable
        }
        // Reached only after a clean collect, since the catch branch always leaves by throwing.
        val safeCollector = SafeCollector(collector, currentCoroutineContext())
        try {
            safeCollector.block(null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
