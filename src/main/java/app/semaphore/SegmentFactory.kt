package app.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to createSegment: builds a new segment linked to the previous one
object SegmentFactory : FunctionReferenceImpl(2,
    SegmentFunctions::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1), (Long, LinkedSegment?) -> LinkedSegment {
    /**
     * prev may be null; each call builds a new segment with 0 as its last argument.
     */
    override fun invoke(id: Long, prev: LinkedSegment?): LinkedSegment = LinkedSegment(id, prev, 0)
}
