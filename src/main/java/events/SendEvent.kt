package events

/** A value that a collector sends on into a producer's channel; any value may be sent. */
typealias SendEvent = Any
