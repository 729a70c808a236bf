/*
 * A reaction on a wall post: a type string, a sender and an optional posting instant. type and
 * sender are lateinit, so equals, hashCode, toString and serializing throw
 * UninitializedPropertyAccessException on an instance where either was never assigned.
 * WallPostReactionSerializer's decode always assigns both.
 */
package app.model2

import app.user.RecipientReference
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable(with = WallPostReactionSerializer::class)
class WallPostReaction {
    lateinit var type: String
    lateinit var sender: RecipientReference
    
    var datePosted: Instant? = null

override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WallPostReaction
        if (type != other.type) return false
        if (sender != other.sender) return false
        return datePosted == other.datePosted

    }

override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + (datePosted?.hashCode() ?: 0)
        return result
    }

override fun toString(): String {
        return "WallPostReaction(type=$type, sender=$sender, datePosted=$datePosted)"
    }
}
