@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

class UpstreamCollector<T>(
    @JvmField val flow: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // NULL is a sentinel distinct from every emitted value, so the first value always passes,
        // even a real null. For example, 1, 1, 2, 1 yields 1, 2, 1.
        var previous: Any? = NULL
        flow.collect { value ->
            // Passes a value on only when it differs from the one passed on before.
            if (previous === NULL || previous != value) {
                previous = value
                collector.emit(value)
            }
        }
    }
}
