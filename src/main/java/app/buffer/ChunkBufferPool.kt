package app.buffer

import B4.g_2

/**
 * Hands out only ChunkBuffer.l; recycling any other instance throws.
 */
class ChunkBufferPool : g_2<ChunkBuffer> {
    override fun r(): ChunkBuffer = ChunkBuffer.l
    override fun x(instance: ChunkBuffer) {
        require(instance === ChunkBuffer.l) { "Only ChunkBuffer.Empty instance could be recycled." }
    }

    override fun close() {}
}
