package updates

/** A change of state that is published to a shared flow and then handed to a sink (see D.d_2). */
interface StateEvent
