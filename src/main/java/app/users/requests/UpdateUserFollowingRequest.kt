/*
 * Request naming a user by guid together with optional lists of user guids and org-unit guids to
 * follow; the lists default to null. The companion's serializers array, indexed by element
 * position, supplies the list serializers to UpdateUserFollowingRequestSerializer, and index 0 is
 * null because userGuid is a plain string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class UpdateUserFollowingRequest(
        val userGuid: String = "",
        val followingUsers: List<String>? = null,
        val followingOrgUnits: List<String>? = null
) {
    companion object {
        // Serializers of the list elements, by element index; null for the other elements
        @Suppress("UNCHECKED_CAST")
        val serializers = arrayOf<KSerializer<*>?>(
                null,
                ArrayListSerializer(StringSerializer),
                ArrayListSerializer(StringSerializer)
        ) as Array<KSerializer<Any>?>
    }
}
