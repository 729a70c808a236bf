/*
 * Holds a required forFeatures string list. fieldSerializers keeps at index 0 the list serializer
 * that GetGroupsByFeaturesRequestSerializer casts for that element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class GetGroupsByFeaturesRequest(val forFeatures: List<String>) {
    companion object {
        val fieldSerializers: Array<KSerializer<out Any>?> = arrayOf((ArrayListSerializer(StringSerializer)))
    }
}
