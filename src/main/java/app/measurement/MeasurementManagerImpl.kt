/*
 * Forwards the measurement futures API to a held MeasurementClient. The status, trigger and source
 * methods each start the client call through CoroutineLauncher.launchAsync in a fresh scope on the
 * default dispatcher. They hand the launched work to NumberFormatter.toFuture, so callers get a
 * FutureResult at once rather than waiting on the client. The client field is the only state.
 */
package app.measurement

import adapters.NumberFormatter
import android.net.Uri
import android.view.InputEvent
import common.FutureResult
import concurrency.CoroutineLauncher
import concurrency.DispatcherProvider
import measurement.DeletionRequest
import measurement.MeasurementClient
import measurement.WebSourceRequest
import measurement.WebTriggerRequest

/**
 * Measurement API implementation backed by a [MeasurementClient].
 */
class MeasurementManagerImpl(measurementService: MeasurementClient) :
    MeasurementFutures() {
    @JvmField
    val measurementService: MeasurementClient =
        measurementService

    override fun getMeasurementApiStatus(): FutureResult {
        return NumberFormatter.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineLauncher.createScope(DispatcherProvider.defaultDispatcher),
                null,
                { measurementService.getMeasurementApiStatus() },
                3
            )
        )
    }

    /**
     * The Uri is captured by the lambda and reaches the client unchanged when the coroutine runs.
     */
    override fun registerTrigger(trigger: Uri): FutureResult {
        return NumberFormatter.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineLauncher.createScope(DispatcherProvider.defaultDispatcher),
                null,
                { measurementService.registerTrigger(trigger) },
                3
            )
        )
    }

    // Always fails with a NullPointerException.
    fun deleteRegistrations(deletionRequest: DeletionRequest): FutureResult {
        throw NullPointerException()
    }

    /**
     * A null event is passed straight through to the client; nothing here checks it.
     */
    fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): FutureResult {
        return NumberFormatter.toFuture(
            CoroutineLauncher.launchAsync(
                CoroutineLauncher.createScope(DispatcherProvider.defaultDispatcher),
                null,
                {
                    measurementService.registerSource(
                        attributionSource,
                        event
                    )
                },
                3
            )
        )
    }

    // Always fails with a NullPointerException.
    fun registerWebSource(request: WebSourceRequest): FutureResult {
        throw NullPointerException()
    }

    // Always fails with a NullPointerException.
    fun registerWebTrigger(request: WebTriggerRequest): FutureResult {
        throw NullPointerException()
    }
}
