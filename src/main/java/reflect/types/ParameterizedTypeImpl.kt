/*
 * Implements ParameterizedType from a raw class, an optional owner and the argument types. Name,
 * equality and hash are all built from those three parts, so an instance can equal other
 * ParameterizedType implementations with the same parts.
 */
package reflect.types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ParameterizedTypeImpl(private val rawType: Class<*>, private val ownerType: Type?, arguments: ArrayList<Type>): ParameterizedType, Type {
    /** Parameters to this type. Never null */
    private val typeArguments: Array<Type>

    init {
        // The list is copied into an array, so later changes to the list do not reach this type.
        typeArguments = arguments.toTypedArray()
    }

    /**
     * [ParameterizedType.getOwnerType]
     */
    override fun getOwnerType(): Type? {
        return ownerType
    }

    /**
     * [ParameterizedType.getRawType]
     */
    override fun getRawType(): Type {
        return rawType
    }

    /**
     * [ParameterizedType.getActualTypeArguments]
     */
    override fun getActualTypeArguments(): Array<Type> {
        return typeArguments
    }

    /**
     * [ParameterizedType.getTypeName]
     */
    override fun getTypeName(): String {
        val b = StringBuilder()
        val rawType = rawType as Class<*>
        val owner = ownerType
        // With an owner, the name is the owner's text, then "$" and the raw class's simple name;
        // without one, it is the raw class's own text.
        if (owner != null)
            b.append(typeToString(owner))
            .append("$")
            .append(rawType.getSimpleName())
        else
            b.append(typeToString(rawType))

        if (typeArguments.size != 0) {
            // A limit of -1 means nothing is truncated: each argument is rendered by typeToString,
            // comma-separated inside angle brackets. With no arguments, no brackets are added.
            typeArguments.joinTo(b, ", ", "<", ">", -1, "...", TypeToStringFunction)
        }

        return b.toString()
    }

    /**
     * [ParameterizedType.hashCode]
     */
    override fun hashCode(): Int {
        // A null owner counts as 0 in the xor.
        return rawType.hashCode() xor (ownerType?.hashCode() ?: 0) xor typeArguments.contentHashCode()
    }

    /**
     * [ParameterizedType.equals]
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ParameterizedType && rawType == other.rawType && ownerType == other.ownerType && typeArguments.contentEquals(other.actualTypeArguments))
            true
        else false
    }

    /**
     * [ParameterizedType.toString]
     */
    override fun toString(): String {
        return typeName
    }
}
