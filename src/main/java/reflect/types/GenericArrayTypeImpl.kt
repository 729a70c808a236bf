/*
 * Implements GenericArrayType over one element type: the name is the element's typeToString text
 * plus "[]", and equality and hash use only that element type, so it equals any other
 * GenericArrayType with an equal component type.
 */
package reflect.types

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

internal class GenericArrayTypeImpl(private val elementType: Type): GenericArrayType, Type {
    override fun getGenericComponentType(): Type {
        return elementType
    }

    override fun getTypeName(): String {
        return typeToString(elementType) + "[]"
    }

    override fun hashCode(): Int {
        return elementType.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is GenericArrayType && elementType == other.genericComponentType)
            true
        else false
    }

    override fun toString(): String {
        return typeName
    }

}
