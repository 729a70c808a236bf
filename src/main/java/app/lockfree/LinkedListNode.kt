/*
 * Implements a node of a concurrent doubly linked list whose links are read and changed atomically
 * through field updaters instead of locks. A next link may hold a closed marker, which reads as
 * having no successor. Subclasses decide when a node counts as removed. remove splices the node
 * out by linking its nearest live predecessor and successor to each other, and retries while those
 * neighbours are being removed at the same time.
 */
package app.lockfree

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LinkedListNode(prev: LinkedListNode?) {
    @Volatile
    private var `_next$volatile`: Any? = null
    @Volatile
    private var `_prev$volatile`: Any? = prev

    fun getNextNode(): LinkedListNode? {
        val nextNode = nextUpdater.get(this)
        if (nextNode === LinkedListSymbols.CLOSED) {
            return null
        }

        return nextNode as LinkedListNode?
    }

    /**
     * Once cleared, a prev link stays null, because remove writes null back instead of relinking
     * it.
     */
    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    abstract val isRemoved: Boolean
    /**
     * Removes a node out of sub-list.
     */
    fun remove() {
        // A node with no successor, either the tail or a closed link, is never unlinked.
        if (getNextNode() == null) {
            return
        }

        while (true) {
            val pred = getFixPrev()
            val succ = getFixNext()

            // Link the successor back to the live predecessor, unless its prev link was already cleared
            while (true) {
                val succPrev = prevUpdater.get(succ)
                // The compare-and-set loop retries until it replaces the value it last read, so a
                // concurrent change to succ's prev is not overwritten by a stale value.
                if (prevUpdater.compareAndSet(succ, succPrev, if (succPrev == null) null else pred)) {
                    break
                }
            }
            if (pred != null) {
                nextUpdater.set(pred, succ)
            }

            // Retry while a neighbour got removed concurrently
            if (succ.isRemoved && succ.getNextNode() != null || pred != null && pred.isRemoved) {
                continue
            }
            return
        }
    }

    private fun getFixPrev(): LinkedListNode? {
        var prevNode = prevUpdater.get(this) as LinkedListNode?

        while (prevNode != null && prevNode.isRemoved) {
            // Walks back past removed nodes and may end at null when none of them is live.
            prevNode = prevUpdater.get(prevNode) as LinkedListNode?
        }

        return prevNode
    }

    private fun getFixNext(): LinkedListNode {
        var nextNode = getNextNode()!!

        while (nextNode.isRemoved) {
            // Stops at a removed node that has no successor, so the result can still be a removed
            // tail.
            nextNode = nextNode.getNextNode() ?: break
        }

        return nextNode
    }

    companion object {
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedListNode::class.java,
            Any::class.java,
            "_next\$volatile",
        )

        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedListNode::class.java,
            Any::class.java,
            "_prev\$volatile",
        )
    }
}
