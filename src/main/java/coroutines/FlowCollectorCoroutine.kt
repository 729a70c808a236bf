/*
 * run converts flowSource through P_2.h, then hands that result's b a FlowCollectorTask holding
 * cache and scope.
 */
package coroutines

import d5.g_2
import app.details.P_2
import kotlinx.coroutines.CoroutineScope

class FlowCollectorCoroutine(
    val flowSource: g_2,
    val cache: ElementHandler,
) {
    suspend fun run(scope: CoroutineScope) {
        val flow = P_2.h(flowSource)
        val task = FlowCollectorTask(cache, scope)
        flow.b(task)
    }
}
