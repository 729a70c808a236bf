package app.data2

import app.stores.ValueStoreBase

/**
 * Capacity goes unchanged to ValueStoreBase; this class adds snapshotting.
 */
class ValueStore(capacity: Int) : ValueStoreBase(capacity) {
    /** Wraps the current values in a [ValueSnapshot]. */
    fun snapshot(): AppScope = ValueSnapshot(values)
}
