/*
 * Wraps a coroutine context as one context element, fetched from any context through the companion
 * Key.
 */
package app.engine

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that carries [callContext].
 */
class CallContextElement(val callContext: CoroutineContext) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<CallContextElement>

    override val key: CoroutineContext.Key<CallContextElement>
        get() = Key
}
