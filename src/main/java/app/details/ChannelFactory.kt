package app.details

import app.state2.HttpState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the event and state flows the view models expose: shared flows without replay for
 * events, state flows that hold their latest value.
 */
object ChannelFactory {
    fun create(): MutableSharedFlow<Any?> = MutableSharedFlow()

    fun create(initial: Any?): MutableStateFlow<Any?> = MutableStateFlow(initial)

    fun createState(initial: HttpState): MutableStateFlow<HttpState> = MutableStateFlow(initial)

    /** An event flow of [T]. */
    fun <T> b(): MutableSharedFlow<T> = MutableSharedFlow()

    /** A state flow whose [HttpState] carries a [T] as its data. */
    fun <T> c(initial: HttpState): MutableStateFlow<HttpState> = MutableStateFlow(initial)
}
