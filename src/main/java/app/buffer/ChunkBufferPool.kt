package app.buffer

import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.NoPoolImpl

/**
 * Hands out only ChunkBuffer.Empty; recycling any other instance throws.
 */
class ChunkBufferPool : NoPoolImpl<ChunkBuffer>() {
    override fun borrow(): ChunkBuffer = ChunkBuffer.Empty
    override fun recycle(instance: ChunkBuffer) {
        require(instance === ChunkBuffer.Empty) { "Only ChunkBuffer.Empty instance could be recycled." }
    }

    override fun close() {}
}
