/*
 * Cancellation callback for a SemaphoreImpl. It ignores the cause and calls owner.release(null);
 * for a nonzero index it first sets the owner's lock-holder field to null through
 * SemaphoreImpl.lockHolderUpdater.
 */
package app.semaphore

import kotlin.jvm.internal.Lambda

class CancelHandler(
    val owner: SemaphoreImpl,
    val segment: SemaphoreSegment,
    val index: Int
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (index) {
            0 -> {
                owner.release(null)
            }
            else -> {
                // Clear the current holder before releasing
                SemaphoreImpl.lockHolderUpdater.set(owner, null)
                owner.release(null)
            }
        }
    }
}
