/*
 * Implements WildcardType with at most one upper and one lower bound. The bound arrays are rebuilt
 * on each call, and name, hash and equality all go through them.
 */
package reflect.types

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal class WildcardTypeImpl(private val upperBound: Type?, private val lowerBound: Type?): WildcardType, Type {
    companion object {
        /**
         * Both bounds null gives upper bounds [Object], no lower bounds and the name "?".
         */
        val STAR = WildcardTypeImpl(null, null)
    }

    override fun getUpperBounds(): Array<Type> {
        return arrayOf(if (upperBound != null) upperBound else Any::class.java)
    }

    override fun getLowerBounds(): Array<Type> {
        return if (lowerBound == null)
            arrayOf()
        else arrayOf(lowerBound)
    }

    override fun getTypeName(): String {
        if (lowerBound != null) {
            return "? super " + typeToString(lowerBound)
        } else if (upperBound != null && upperBound != Any::class.java) {
            return "? extends " + typeToString(upperBound)
        }

        return "?"
    }

    override fun toString(): String {
        return typeName
    }

    override fun hashCode(): Int {
        // Built from the derived arrays, so a null upper bound and an explicit Object bound give
        // equal hashes.
        return upperBounds.contentHashCode() xor lowerBounds.contentHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is WildcardType && upperBounds.contentEquals(other.upperBounds) && lowerBounds.contentEquals(other.lowerBounds)) true else false
    }
}
