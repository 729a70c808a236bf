package app.text.range

public class CharRange(
    start: Char,

    endInclusive: Char
) : CharProgression(start, endInclusive) {

    /**
     * Both ends are inclusive. An empty range contains nothing because first > last.
     */
    public fun contains(value: Char): Boolean = first <= value && value <= last

    public fun isEmpty(): Boolean = first > last

    /**
     * Checks whether this range is equal to the [other] object.
     *
     * Two ranges are considered equal if both of them are empty or if both
     * their first and last values are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is CharRange && (isEmpty() &&
                other.isEmpty() ||
                first == other.first &&
                last == other.last)
    }

    /**
     * Returns a hash code value of the range.
     *
     * If the range is not empty the value of `first * 31 + last` is returned, otherwise
     * the value is `-1`.
     */
    override fun hashCode(): Int {
        // All empty ranges hash to -1, which matches equals treating all empty ranges as equal.
        return if (isEmpty()) -1 else 31 * first.code + last.code
    }

    /**
     * Returns a string representation of the range.
     */
    override fun toString(): String = "$first..$last"
    companion object {

        /**
         * The first code of 1 is above the last code of 0, so EMPTY is empty and equals every
         * other empty range.
         */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
