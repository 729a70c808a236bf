package B5

/** Growable char buffer that json.JsonWriter writes into: [buf] holds the chars, [pos] counts them. */
class JsonBuffer {
    @JvmField
    var buf: Any = CharArray(128)

    @JvmField
    var pos = 0

    /** Makes room for [additional] chars after [oldSize], doubling the array as needed. */
    fun ensureCapacity(oldSize: Int, additional: Int): Int {
        val needed = oldSize + additional
        val array = buf as CharArray
        if (array.size < needed) buf = array.copyOf(maxOf(needed, array.size * 2))
        return oldSize
    }

    fun append(text: String) {
        ensureCapacity(pos, text.length)
        text.toCharArray(buf as CharArray, pos, 0, text.length)
        pos += text.length
    }
}
