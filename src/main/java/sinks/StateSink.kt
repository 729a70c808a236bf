package sinks

import updates.StateEvent

/** Receives each state event after it has been published to the shared flow. */
fun interface StateSink {
    fun accept(event: StateEvent)
}
