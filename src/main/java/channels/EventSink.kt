package channels

/** The code's name for kotlinx-coroutines' SendChannel: a collector that forwards each value sends it here. */
typealias EventSink = kotlinx.coroutines.channels.SendChannel<Any?>
