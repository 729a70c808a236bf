package common

/** A result that completes later, as Guava's futures carry it. */
typealias FutureResult = com.google.common.util.concurrent.ListenableFuture<*>
