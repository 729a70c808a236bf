package app.typeinfo

import java.lang.reflect.Type

/**
 * Pairs a runtime type with its reflected Type. kotlinType is optional and defaults to null.
 */
data class TypeInfo(
    val type: X4.d_2<*>,
    val reifiedType: Type,
    val kotlinType: kotlin.jvm.internal.y_2? = null,
)
