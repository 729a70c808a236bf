package coroutines

/** The code's name for kotlinx-coroutines' ProducerScope, whose channel a collector sends into. */
typealias A1_2 = kotlinx.coroutines.channels.ProducerScope<Any?>
