/*
 * Abstract base that is a zero-arity FunctionReferenceImpl with no owner, name or signature.
 */
package app.databinding

import kotlin.Function

abstract class BaseFunction protected constructor() : kotlin.jvm.internal.FunctionReferenceImpl(0, null as Class<*>?, null, null, 0), Function<Any?> {
    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
