/*
 * Walks the entries in a NavDestination's nodes collection by position and can remove the entry
 * last returned. index starts at -1, and next advances it before reading, so the first call reads
 * position 0. remove clears the entry's parent, marks its slot with the shared deleted marker,
 * sets the collection's flag b, and steps index back by one. canRemove allows one remove per next.
 */
package app.nav;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SparseArrayIterator implements Iterator, S4.a_2 {
    public boolean canRemove;
    public int index;
    public final NavDestination owner;

    public SparseArrayIterator(NavDestination navDestination) {
        this.owner = navDestination;
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        // Example: with 3 entries, hasNext is true while index is -1, 0 or 1, and false at 2.
        return this.index + 1 < this.owner.nodes.f();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Set before the read so that remove is allowed only after a successful next.
        this.canRemove = true;
        androidx.collection.l_2 nodes = this.owner.nodes;
        int next = this.index + 1;
        this.index = next;
        return (NavBackStackEntry) nodes.g(next);
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        androidx.collection.l_2 nodes = this.owner.nodes;
        ((NavBackStackEntry) nodes.g(this.index)).parent = null;
        int position = this.index;
        // Mark the slot as deleted; the array is compacted lazily.
        Object[] values = nodes.d;
        Object current = values[position];
        Object deleted = androidx.collection.i_2.b;
        // Skips slots that are already marked, so flag b is set only when a live entry is deleted.
        if (current != deleted) {
            values[position] = deleted;
            nodes.b = true;
        }
        // Stepping back makes the following next read the same position again: with A, B and C,
        // removing A at 0 sets index to -1, and once the deleted slot is compacted away, position
        // 0 holds B.
        this.index--;
        // A second remove without an intervening next now throws IllegalStateException.
        this.canRemove = false;
    }
}
