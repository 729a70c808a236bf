/*
 * Helpers for chunked byte buffers: extensions on m_2 and h_2 that append, fetch, drop or replace
 * a ChunkBuffer through the receiver's members, a UTF-8 encoder that writes part of a CharSequence
 * into a ByteBuffer, and two functions that always throw. encodeUTF8 writes ASCII one byte at a
 * time. At the first other char it switches to a loop that keeps four bytes of headroom, then
 * finishes with a loop that checks each sequence's length against the space left.
 */
package app.buffer

import java.nio.ByteBuffer
import z4.h_2
import z4.m_2

@JvmField
val EmptyBytes = byteArrayOf()

/**
 * Appending the receiver to itself does nothing, and a chunk whose c does not exceed b goes to d.
 * Otherwise, a chunk with f - e below 8 takes the path below, and any other chunk sets the
 * receiver's e to its b.
 */
fun m_2.appendChunk(chunk: ChunkBuffer) {
    when {
        chunk === (this as Any) -> return
        chunk.c > chunk.b -> {
            val chunkStart = chunk.e
            val chunkEnd = chunk.f

            if (chunkEnd - chunkStart < 8) {
                val buffer = chunk.i()
                if (buffer == null) {
                    h(chunk)
                    return
                }

                // The count is c - b capped at 8 - (f - e); for example c - b = 10 and f - e = 3
                // give min(10, 5) = 5.
                var bytesToCopy = chunk.c - chunk.b
                val availableBefore = chunkEnd - chunk.e
                val availableAfter = 8 - availableBefore
                if (bytesToCopy > availableAfter) bytesToCopy = availableAfter
                // If the buffer's d is below that count, the chunk goes to h, as when i() returned
                // null.
                if (buffer.d < bytesToCopy) {
                    h(chunk)
                    return
                }

                buffer.d(buffer.b - bytesToCopy)
                // True when the cap cut the count short.
                if (chunk.c - chunk.b > bytesToCopy) {
                    chunk.e = chunkEnd
                    f_2 = chunk.c
                    y(g + bytesToCopy)
                } else {
                    z(buffer)
                    y(g - (buffer.c - buffer.b - bytesToCopy))
                    chunk.g()
                    chunk.k(b)
                }
                return
            }
            e = chunk.b
        }
        else -> {
            d(chunk)
            return
        }
    }

}

/**
 * Writes UTF-8 for text[start until end] from dst up to dend with absolute put, so the buffer
 * position is left alone. It returns the characters read in the high 16 bits and the bytes written
 * in the low 16; for example 3 chars and 5 bytes give (3 shl 16) or 5 = 196613.
 */
fun ByteBuffer.encodeUTF8(text: CharSequence, start: Int, end: Int, dst: Int, dend: Int): Int {
    var index = start
    var offset = dst
    // Both caps keep the two counts within 16 bits.
    val maxIndex = minOf(end, index + 65535)
    var dstLimit = dend
    if (dend > 65535) dstLimit = 65535

    // Each char goes out as one byte while cp and 0xff80 is zero, that is, cp below 0x80. The
    // first other char falls through, and the function returns within this same iteration.
    while (offset < dstLimit && index < maxIndex) {
        val cp = text[index].code and 0xffff

        if (cp and 0xff80 == 0) {
            put(offset++, cp.toByte())
            index++
            continue
        }

        // Leave room for a whole four-byte sequence
        val k = dstLimit - 3
        // k - offset > 0 means at least four bytes are free, so any sequence fits unchecked.
        while (k - offset > 0 && index < maxIndex) {
            var codePoint = text[index].code
            if (text[index].isHighSurrogate()) {
                // A pair must end before maxIndex, or the high surrogate becomes '?'. Subtracting
                // 0xD7C0 folds in both the 0xD800 offset and the 0x10000 base: 0xD83D, 0xDE00 give
                // (0x7D shl 10) or 0x200 = 0x1F600.
                if (index + 1 != maxIndex && text[index + 1].isLowSurrogate()) {
                    // A valid surrogate pair
                    codePoint = ((codePoint - 0xD7C0) shl 10) or (text[index + 1].code - 0xDC00)
                    index += 2
                } else {
                    codePoint = '?'.code
                    index++
                }
            } else {
                index++
            }

            when {
                codePoint in 0..0x7f -> {
                    put(offset++, codePoint.toByte()) // 0.xxxxxxx
                }

                codePoint in 0x80..0x7ff -> {
                    put(offset++, (0b1100_0000 or (codePoint shr 6 and 0b0001_1111)).toByte())
                    put(offset++, (0b1000_0000 or (codePoint and 0b0011_1111)).toByte())
                }

                codePoint in 0x800..0xffff -> {
                    put(offset++, (0b1110_0000 or (codePoint shr 12 and 0b0000_1111)).toByte())
                    put(offset++, (0b1000_0000 or (codePoint shr 6 and 0b0011_1111)).toByte())
                    put(offset++, (0b1000_0000 or (codePoint and 0b0011_1111)).toByte())
                }

                codePoint in 0x10000..0x10ffff -> {
                    put(offset++, (0b1111_0000 or (codePoint shr 18 and 0b0000_0111)).toByte())
                    put(offset++, (0b1000_0000 or (codePoint shr 12 and 0b0011_1111)).toByte())
                    put(offset++, (0b1000_0000 or (codePoint shr 6 and 0b0011_1111)).toByte())
                    put(offset++, (0b1000_0000 or (codePoint and 0b0011_1111)).toByte())
                }

                else -> throwMalformedCodePoint(codePoint)
            }
        }

        // Near the end of the destination, encode only what still fits
        if (offset == k) {
            // Runs only if offset stopped exactly at k, with three bytes left; a last write that
            // ends past k skips it.
            loop@ while (true) {
                val remaining = dstLimit - offset
                if (remaining <= 0 || index >= maxIndex) break

                var codePoint = text[index].code
                if (text[index].isHighSurrogate()) {
                    if (index + 1 != maxIndex && text[index + 1].isLowSurrogate()) {
                        // A valid surrogate pair
                        codePoint = ((codePoint - 0xD7C0) shl 10) or (text[index + 1].code - 0xDC00)
                        index += 2
                    } else {
                        codePoint = '?'.code
                        index++
                    }
                } else {
                    index++
                }

                val value = when {
                    codePoint in 0..0x7f -> 1
                    codePoint in 0x80..0x7ff -> 2
                    codePoint in 0x800..0xffff -> 3
                    codePoint in 0x10000..0x10ffff -> 4
                    else -> throwMalformedCodePoint(codePoint)
                }

                // With two bytes left and U+20AC needing three, index steps back one and that char
                // is left unread.
                if (value > remaining) {
                    // Step back over the characters just read; a four-byte sequence came from a surrogate pair
                    index -= if (value == 4) 2 else 1
                    break@loop
                }
                when {
                    codePoint in 0..0x7f -> {
                        put(offset++, codePoint.toByte()) // 0.xxxxxxx
                        continue@loop
                    }

                    codePoint in 0x80..0x7ff -> {
                        put(offset++, (0b1100_0000 or (codePoint shr 6 and 0b0001_1111)).toByte())
                        put(offset++, (0b1000_0000 or (codePoint and 0b0011_1111)).toByte())
                        continue@loop
                    }

                    codePoint in 0x800..0xffff -> {
                        put(offset++, (0b1110_0000 or (codePoint shr 12 and 0b0000_1111)).toByte())
                        put(offset++, (0b1000_0000 or (codePoint shr 6 and 0b0011_1111)).toByte())
                        put(offset++, (0b1000_0000 or (codePoint and 0b0011_1111)).toByte())
                        continue@loop
                    }

                    codePoint in 0x10000..0x10ffff -> {
                        put(offset++, (0b1111_0000 or (codePoint shr 18 and 0b0000_0111)).toByte())
                        put(offset++, (0b1000_0000 or (codePoint shr 12 and 0b0011_1111)).toByte())
                        put(offset++, (0b1000_0000 or (codePoint shr 6 and 0b0011_1111)).toByte())
                        put(offset++, (0b1000_0000 or (codePoint and 0b0011_1111)).toByte())
                        continue@loop
                    }

                    else -> throwMalformedCodePoint(codePoint)
                }
            }
        }

        // Counts are masked to 16 bits.
        val consumed = (index - start).toShort().toInt() and 0xffff
        val produced = (offset - dst).toShort().toInt() and 0xffff
        return (consumed shl 16) or produced
    }

    // Reached when the ASCII path ran out of input or room.
    val consumed = (index - start).toShort().toInt() and 0xffff
    val produced = (offset - dst).toShort().toInt() and 0xffff
    return (consumed shl 16) or produced
}

/**
 * Throws whatever the value is; its Nothing type lets callers use it as an expression.
 */
fun Long.requireInt32(name: String): Nothing {
    throw IllegalArgumentException("Long value $this of $name doesn't fit into 32-bit integer")
}

/**
 * Its Nothing type lets encodeUTF8 use it as the else branch of an Int-valued when.
 */
fun throwMalformedCodePoint(value: Int): Nothing {
    throw IllegalArgumentException("Malformed code-point $value found")
}

fun m_2.fetchChunk(size: Int): ChunkBuffer {
    return t(size, k())
}

/**
 * The receiver is returned unless e equals f_2 and g is 0, which gives null.
 */
fun m_2.dropEmptyChunk(chunk: ChunkBuffer): ChunkBuffer? {
    if (chunk === (this as Any)) {
        if (e != f_2 || g != 0L) return this as ChunkBuffer
        else return null
    }

    return d(chunk)
}

/**
 * chunk is only tested for null; when it is present, b() runs before t(size).
 */
fun h_2.replaceChunk(size: Int, chunk: ChunkBuffer?): ChunkBuffer {
    return if (chunk != null) {
        b()
        t(size)
    } else {
        t(size)
    }
}
