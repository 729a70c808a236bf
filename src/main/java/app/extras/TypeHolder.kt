package app.extras

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Holds a class reference [type] and the [initializer] that builds it from the creation extras.
 */
class TypeHolder<T>(val type: KClass<*>, val initializer: (CreationExtras) -> T)
