package D

import kotlinx.coroutines.flow.MutableSharedFlow
import sinks.StateSink
import updates.StateEvent

/**
 * Where state events go: first to the shared flow [d], which its collectors read, then to the
 * sink [c].
 */
class d_2(val c: StateSink, val d: MutableSharedFlow<StateEvent> = MutableSharedFlow())
