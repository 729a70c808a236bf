package app.databinding

import app.functions.Function

/**
 * Abstract with a protected constructor, so only subclasses create instances.
 */
abstract class BaseFunction protected constructor() : kotlin.jvm.internal.i_2(0, null, null, null, 0), Function {
    companion object {
        /**
         * Zero means no flag bits are set.
         */
        const val DEFAULT_FLAGS = 0
    }
}
