/*
 * Pairs a Kotlin class with its Java reflection Type and optional KType.
 */
package app.typeinfo

import java.lang.reflect.Type

data class TypeInfo(
    val type: kotlin.reflect.KClass<*>,
    val reifiedType: Type,
    val kotlinType: kotlin.reflect.KType? = null,
)
