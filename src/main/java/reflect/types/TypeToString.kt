package reflect.types

import java.lang.reflect.Type

/**
 * A type's name as the type implementations here print it: an array class as its innermost
 * component's name followed by one "[]" per dimension (int[][] for Array<IntArray>).
 */
internal fun typeToString(type: Type): String =
    if (type is Class<*>) {
        if (type.isArray) {
            val unwrap = generateSequence(type, ComponentTypeFunction)
            unwrap.last().name + "[]".repeat(unwrap.count() - 1)
        } else type.name
    } else type.toString()
