/*
 * A pair of strings, type and value, both used by equals, hashCode and toString. Both are
 * lateinit, so those methods throw until each is assigned. WallPostReferenceSerializer's decode
 * assigns "" to either one that is absent from the input.
 */
package app.model2

import kotlinx.serialization.Serializable

@Serializable(with = WallPostReferenceSerializer::class)
class WallPostReference {
    lateinit var type: String
    lateinit var value: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WallPostReference
        if (type != other.type) return false
        return value == other.value
    }
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
    override fun toString(): String {
        return "WallPostReference(type=$type, value=$value)"
    }
}
