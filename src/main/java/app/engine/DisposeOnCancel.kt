package app.engine

import kotlinx.coroutines.DisposableHandle
import kotlin.jvm.internal.Lambda

/** Disposes [handle] whenever it is invoked, whatever the cause. */
class DisposeOnCancel(val handle: DisposableHandle, val type: Int) : Lambda<Unit>(1),
    (Throwable?) -> Unit {
    /**
     * [type] is never read, and success and failure both dispose the handle.
     */
    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }
}
