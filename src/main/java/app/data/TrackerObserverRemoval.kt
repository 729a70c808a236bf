package app.data

import app.observers.Observer
import app.observers.ObserverHolder

/**
 * Case 1 of ProviderLambda as it was merged there: WorkManager's constraint controller removing
 * its listener from its tracker (stop tracking once the last listener is gone). It reads the
 * tracker's private lock and listener set, so this file stays out of the build (README); the
 * library's own callback does this work.
 */
internal fun removeTrackedObserver(target: Any?, provider: Any?): Any = when (1) {
        1 -> {
            val tracker = (target as ObserverHolder).tracker
            val observer = provider as Observer
            // Removal and the emptiness check both run under the tracker's lock, so a concurrent
            // add cannot land between them and leave an observer registered after tracking has
            // stopped.
            synchronized(tracker.lock) {
                // stop tracking once the last observer is gone
                if (tracker.observers.remove(observer) && tracker.observers.isEmpty()) {
                    // Only the removal that empties the set stops tracking. Removing an observer
                    // that is not present returns false and stops nothing.
                    tracker.stopTracking()
                }
            }
            // Yields Unit so this case still returns a value of the shared Any? result type.
            Unit
        }
    else -> Unit
}
