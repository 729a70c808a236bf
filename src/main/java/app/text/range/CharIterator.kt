/*
 * Iterates chars from first toward last by step, including last. The iterator ends only on an
 * exact match with last, so last - first must be a multiple of step; for example 'a', 'e', 2
 * yields a, c, e.
 */
package app.text.range

class CharIterator(first: Char, last: Char, private val step: Int) : Iterator<Char> {
    private var more: Boolean = if (step > 0) first.code <= last.code else first.code >= last.code
    private val last = last.code
    private var nextChar = if (more) first.code else this.last

    override fun hasNext(): Boolean {
        return more
    }

    override fun next(): Char {
        val int = nextChar
        if (int == last) {
            if (!more) throw NoSuchElementException()
            more = false
        } else {
            nextChar = step + int
        }
        return int.toChar()
    }
}
