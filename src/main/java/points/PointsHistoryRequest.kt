/*
 * Defines a paged list request that adds companyIdentifier, location and userGuid to the fields
 * inherited from PagedListRequest. The bit-mask constructor passes the decoded inherited values on
 * to PagedListRequest, and PointsHistoryRequestSerializer then assigns the three lateinit fields.
 * equals, hashCode and toString use only those three fields, so the inherited paging values play
 * no part in them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package points

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.ArrayListSerializer

import requests.PagedListRequest
import requests.RequestSkipPast

@Serializable
class PointsHistoryRequest : PagedListRequest {
    /**
     * Leaves the three lateinit fields unset; reading one, including through equals, hashCode or
     * toString, throws UninitializedPropertyAccessException until it is assigned.
     */
    constructor() : super()

    /**
     * Called by PointsHistoryRequestSerializer.deserialize with the mask of every seen element
     * index, own fields included.
     */
    constructor(
        bitMask: Int,
        includedFields: List<String>?,
        excludedFields: List<String>?,
        returnTotalCount: Boolean,
        sortField: String?,
        sortDirection: String?,
        skip: Int,
        take: Int,
        skipPast: RequestSkipPast?
    ) :
            super(bitMask,
                includedFields,
                excludedFields,
                returnTotalCount,
                sortField,
                sortDirection,
                skip,
                take,
                skipPast)

    lateinit var companyIdentifier: String
    lateinit var location: String
    lateinit var userGuid: String

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PointsHistoryRequest) {
            return false
        }
        if (companyIdentifier != other.companyIdentifier) {
            return false
        }
        if (location != other.location) {
            return false
        }
        if (userGuid != other.userGuid) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val prime = 31
        // Folds the fields with 31: hash = (companyIdentifier.hashCode() * 31 +
        // location.hashCode()) * 31 + userGuid.hashCode(), with Int overflow wrapping around.
        var hashCode = companyIdentifier.hashCode()
        hashCode = prime * hashCode + (location.hashCode())
        hashCode = prime * hashCode + (userGuid.hashCode())
        return hashCode
    }

    override fun toString(): String {
        return "PointsHistoryRequest(companyIdentifier=" + companyIdentifier + ", location=" + location + ", userGuid=" + userGuid + ")"
    }

    /**
     * One slot per element index, 11 in all. Only the list elements at 0 and 1 have entries, built
     * by ArrayListSerializer over StringSerializer.
     */
    companion object {
        // Serializers for the list fields; the other elements use fixed serializers
        @JvmField
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(
                ArrayListSerializer(StringSerializer),
                ArrayListSerializer(StringSerializer),
                null,
                null,
                null,
                null,
                null,
                null,
                null, null, null
            )
    }
}
