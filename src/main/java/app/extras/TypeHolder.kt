package app.extras

import kotlin.reflect.KClass

/**
 * Holds a class reference [type].
 */
class TypeHolder(val type: KClass<*>)
