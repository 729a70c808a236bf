package app.semaphore

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to createSegment: builds a new segment linked to the previous one
object SegmentFactoryAlt : FunctionReferenceImpl(2,
    SegmentFunctions::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1), (Long, LinkedSegment?) -> LinkedSegment {
    /**
     * Same as SegmentFactory: prev may be null, and every new segment gets 0 last.
     */
    override fun invoke(id: Long, prev: LinkedSegment?): LinkedSegment = LinkedSegment(id, prev, 0)
}
