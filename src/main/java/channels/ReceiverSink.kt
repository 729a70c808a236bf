package channels

/** The code's name for androidx's Consumer of signals (Unit values) that a collector hands on. */
typealias ReceiverSink = androidx.core.util.Consumer<Unit>
