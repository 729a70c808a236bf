/*
 * Wraps a downstream collector with an action block: emit forwards values unchanged, while
 * collectSafely runs the block through a context-checking SafeCollector and then runs the
 * downstream's own action when it is also an ActionCollector, so a chain runs outermost first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.details

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class ActionCollector<T>(
    @JvmField val collector: FlowCollector<T>,
    @JvmField val block: suspend FlowCollector<T>.() -> Unit
) : FlowCollector<T> {

    suspend fun collectSafely() {
        val safeCollector = SafeCollector(collector, currentCoroutineContext())
        try {
            safeCollector.block()
        } finally {
            // In finally so the SafeCollector is released even when the block throws; a throwing
            // block also skips any chained actions below.
            safeCollector.releaseIntercepted()
        }
        // Chained collectors run their own actions after this one.
        if (collector is ActionCollector<*>) {
            collector.collectSafely()
        }
    }

    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
