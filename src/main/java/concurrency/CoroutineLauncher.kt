package concurrency

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Starts coroutines whose results are read later. */
object CoroutineLauncher {
    fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(dispatcher)

    /**
     * Runs [block] in [scope], with [context] added when given; [defaults] is the mask of the
     * arguments the compiled call left at their defaults (3: context and start).
     */
    fun <T> launchAsync(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> T,
        defaults: Int,
    ): Deferred<T> = scope.async(if (defaults and 1 != 0) EmptyCoroutineContext else context!!, block = block)
}

object DispatcherProvider {
    val defaultDispatcher: CoroutineDispatcher get() = Dispatchers.Default
}
