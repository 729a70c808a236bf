@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import io.ktor.client.request.HttpRequestData as RequestData
import io.ktor.client.engine.ClientEngineClosedException
import io.ktor.client.engine.HttpClientEngine as CioEngineRef
import kotlinx.coroutines.Job

/**
 * Executes [requestData] on the CIO engine behind [target].
 * Throws [ClientEngineClosedException] if the engine's job is missing or no longer active.
 */
suspend fun executeEngineRequest(
    target: CioEngineRef,
    requestData: RequestData
): Any? {
    // A context without a Job counts as closed too, so no request runs without a live engine job.
    val job = target.coroutineContext[Job]
    if (job == null || !job.isActive) throw ClientEngineClosedException()

    return (target as io.ktor.client.engine.cio.CIOEngine).execute(requestData)
}
