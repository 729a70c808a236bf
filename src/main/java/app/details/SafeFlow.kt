/*
 * Collects a SharedFlow through an ActionCollector carrying block; values pass through unchanged,
 * and collect returns Nothing because SharedFlow collection never completes normally.
 */
package app.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class SafeFlow<T>(
    @JvmField val flow: SharedFlow<T>,
    @JvmField val block: suspend FlowCollector<T>.() -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        val actionCollector = ActionCollector(collector, block)
        flow.collect(actionCollector)
    }
}
