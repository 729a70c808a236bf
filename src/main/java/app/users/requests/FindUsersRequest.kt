/*
 * Holds skip (default 0), take (default 30) and an optional userGuids string list.
 * fieldSerializers gives, per element index, the list serializer that FindUsersRequestSerializer
 * casts and uses, with null in the two Int slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class FindUsersRequest(var skip: Int = 0, var take: Int = 30, var userGuids: MutableList<String>? = null) {
    companion object {
        val fieldSerializers: Array<KSerializer<out Any>?> = arrayOf(null, null, (ArrayListSerializer(StringSerializer)))
    }
}
