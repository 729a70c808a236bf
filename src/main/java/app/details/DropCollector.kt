/*
 * Discards the first limit values and forwards the rest; count is a shared IntRef, so with limit 2
 * and values a, b, c only c reaches collector.
 */
package app.details

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class DropCollector<T>(
    @JvmField val count: Ref.IntRef,
    @JvmField val limit: Int,
    @JvmField val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (count.element < limit) {
            count.element++
        } else {
            collector.emit(value)
        }
    }
}
