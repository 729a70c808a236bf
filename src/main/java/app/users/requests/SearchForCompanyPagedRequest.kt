/*
 * Holds two optional strings, four optional string lists, a sortBy name defaulting to "Name", an
 * integer sortDirection, and skip and take, both defaulting to 0. fieldSerializers lines up with
 * the ten element indices, holding list serializers at 2 through 5 and null in every other slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.users.requests

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class SearchForCompanyPagedRequest(var companyIdentifier: String? = null, var companyName: String? = null, var inStatuses: MutableList<String>? = null, var notInStatuses: MutableList<String>? = null, var locations: MutableList<String>? = null, var features: MutableList<String>? = null, var sortBy: String = "Name", var sortDirection: Int = 0, var skip: Int = 0, var take: Int = 0) {
    companion object {
        val fieldSerializers: Array<KSerializer<out Any?>?> = arrayOf(null, null, (ArrayListSerializer(StringSerializer)), (ArrayListSerializer(StringSerializer)), (ArrayListSerializer(StringSerializer)), (ArrayListSerializer(StringSerializer)), null, null, null, null)
    }
}
