package app.lockfree

/** Marker that a node's next link holds once the list is closed after it. */
internal object LinkedListSymbols {
    @JvmField
    val CLOSED = Any()
}
