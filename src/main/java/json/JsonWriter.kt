/*
 * Writes JSON text into a JsonBuffer and decides text direction with a JsonSink, keeping whichever
 * one the constructor received in out. The write methods cast out to JsonBuffer, append decimal
 * numbers, single chars, raw text or quoted strings, and advance the buffer's pos.
 * writeQuotedString copies the string first and rewrites it from the first character that
 * ESCAPE_MARKERS flags. isRtl casts out to JsonSink and returns the direction of the first
 * strongly directional character, or the lenient flag when there is none.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package json

import B5.JsonBuffer

import androidx.core.text.TextDirectionHeuristicCompat as JsonSink
import kotlinx.serialization.json.internal.ESCAPE_MARKERS
import kotlinx.serialization.json.internal.ESCAPE_STRINGS

/**
 * These are the results of the direction scan in isRtl; only DIR_UNKNOWN lets the scan move on to
 * the next character.
 */
private const val DIR_RTL = 0
private const val DIR_LTR = 1
private const val DIR_UNKNOWN = 2

class JsonWriter {
    @JvmField
    val out: Any?

    @JvmField
    var lenient: Boolean

    constructor(writer: JsonBuffer) {
        lenient = true
        out = writer
    }

    /**
     * With a null sink, isRtl skips the scan and returns lenient.
     */
    constructor(sink: JsonSink?, lenient: Boolean) {
        out = sink
        this.lenient = lenient
    }

    fun isLenient(): Boolean = lenient

    fun enableLenient() {
        lenient = true
    }

    // Decides the direction from the first character with a strong direction among the first [length] characters
    fun isRtl(content: CharSequence?, length: Int): Boolean {
        // Rejects null content or a length outside 0..content.length, so content[i] below stays in
        // range.
        if (content == null || length < 0 || content.length - length < 0) {
            throw IllegalArgumentException()
        }
        if ((out as JsonSink?) == null) {
            return isLenient()
        }
        var dir = DIR_UNKNOWN
        var i = 0
        // For "12 abc" with length 6, the digits and the space fall to the else branch and stay
        // unknown, so the loop stops after 'a', which is LEFT_TO_RIGHT, and false is returned.
        while (i < length && dir == DIR_UNKNOWN) {
            val direction = Character.getDirectionality(content[i])
            val heuristic = TextDirections.DEFAULT
            dir = if (direction != Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                when (direction) {
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> DIR_RTL
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                    Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> DIR_LTR
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> DIR_RTL
                    else -> DIR_UNKNOWN
                }
            } else {
                DIR_LTR
            }
            ++i
        }

        return if (dir == DIR_RTL) {
            true
        } else {
            if (dir == DIR_LTR) {
                false
            } else {
                // No strong character was found in range, including when length is 0, so the
                // lenient flag decides.
                isLenient()
            }
        }
    }

    fun disableLenient() {
        lenient = false
    }

    fun resetLenient() {
        lenient = false
    }

    /**
     * Widening to Long keeps the decimal text, so a Byte of -5 appends "-5"; writeInt and
     * writeShort work the same way.
     */
    fun writeByte(value: Byte) {
        val output = out as JsonBuffer
        output.append(value.toLong().toString())
    }

    fun writeChar(value: Char) {
        val output = out as JsonBuffer
        output.ensureCapacity(output.pos, 1)
        (output.buf as CharArray)[output.pos++] = value
    }

    fun writeInt(value: Int) {
        val output = out as JsonBuffer
        output.append(value.toLong().toString())
    }

    fun writeLong(value: Long) {
        val output = out as JsonBuffer
        output.append(value.toString())
    }

    fun writeRaw(v: String) {
        val output = out as JsonBuffer
        output.append(v)
    }

    fun writeShort(value: Short) {
        val output = out as JsonBuffer
        output.append(value.toLong().toString())
    }

    fun writeQuotedString(input: String) {
        val output = out as JsonBuffer

        // Reserves room for both quotes plus the unescaped copy, and the escape path below asks
        // for more as it goes. For a two-char string with no flagged characters at pos 0, the
        // quotes land at 0 and 3 and pos ends at 4.
        val space = input.length + 2
        output.ensureCapacity(output.pos, space)
        val buffer = output.buf as CharArray
        val pos = output.pos
        val start = pos + 1
        buffer[pos] = '"'
        val len = input.length
        input.toCharArray(buffer, start, 0, len)
        val end = len + start
        var to = start
        while (to < end) {
            val charCode = buffer[to].code
            val markers = ESCAPE_MARKERS
            // Codes past the end of ESCAPE_MARKERS, or with a zero entry there, stay as copied.
            if (charCode >= markers.size || markers[charCode].toInt() == 0) {
                ++to
                continue
            }

            // A character needs escaping: rewrite the rest of the string from here on, escaping as needed
            val inputLength = input.length
            // srcPos starts at the input index of the flagged char, so the part before it keeps
            // its first copy. With pos 0, a three-char input and input[1] flagged with a two-char
            // escape: start is 1, the scan stops at to 2, the escape fills 2 and 3, input[2] goes
            // to 4, the closing quote goes to 5, and pos ends at 6.
            for (srcPos in to - start until inputLength) {
                output.ensureCapacity(to, 2)
                val subch = input[srcPos]
                val subCharCode = subch.code
                val escapeMarkers = ESCAPE_MARKERS
                if (subCharCode < escapeMarkers.size) {
                    val marker = escapeMarkers[subCharCode].toInt()
                    if (marker != 0) {
                        // Marker 1 copies the whole ESCAPE_STRINGS string for this char. Any other nonzero
                        // marker writes a backslash followed by the marker itself as a char.
                        if (marker == 1) {
                            val escaped = ESCAPE_STRINGS[subCharCode]!!
                            output.ensureCapacity(to, escaped.length)
                            // buf is read again after each ensureCapacity instead of reusing the
                            // array fetched before the loop.
                            val dest = output.buf as CharArray
                            escaped.toCharArray(dest, to, 0, escaped.length)
                            to += escaped.length
                            output.pos = to
                            continue
                        }
                        val dest = output.buf as CharArray
                        dest[to] = '\\'
                        dest[to + 1] = marker.toChar()
                        to += 2
                        output.pos = to
                        continue
                    }
                    val dest = output.buf as CharArray
                    dest[to] = subch
                } else {
                    val dest = output.buf as CharArray
                    dest[to] = subch
                }
                // Plain characters advance only to; pos catches up when the closing quote is
                // written.
                to++
            }

            output.ensureCapacity(to, 1)
            (output.buf as CharArray)[to] = '"'
            output.pos = to + 1
            return
        }
        buffer[end] = '"'
        output.pos = end + 1
    }

    /**
     * Neither flush nor close touches out.
     */
    fun flush() {}

    fun close() {}
}
