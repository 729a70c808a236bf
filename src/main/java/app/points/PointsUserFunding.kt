/*
 * Holds one user's funding and points figures as nullable numbers, together with a userGuid that
 * must be present. It is encoded and decoded only through PointsUserFundingSerializer, named in
 * the annotation below. When decoding, the serializer builds the object through the secondary
 * constructor and passes a bitmask of the elements it read. A field whose bit is clear becomes
 * null. If bit 0x800 is missing, requireUserGuid throws. The file-level Suppress lets the code
 * call the library's internal throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.points

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The element order here must match the bit order in the secondary constructor and the index order
 * in the serializer's descriptor. Reordering one of the three without the others would put values
 * into the wrong fields.
 */
@Serializable(with = PointsUserFundingSerializer::class)
data class PointsUserFunding(val fundingAfterExpiration: Long?,
                             val fundingBalance: Long?,
                             val fundingExpiringBalance: Long?,
                             val fundingReceived: Int?,
                             val fundingUsed: Int?,
                             val nextFundingAmount: Long?,
                             val daysToExpireFunding: Int?,
                             val daysToExpirePoints: Int?,
                             val pointsAfterExpiration: Long?,
                             val pointsBalance: Long?,
                             val pointsExpiringBalance: Long?,
                             val userGuid: String) {

    // Used by the serializer: every field whose bit is missing from seen stays null, userGuid must be present.
    constructor(seen: Int,
                fundingAfterExpiration: Long?,
                fundingBalance: Long?,
                fundingExpiringBalance: Long?,
                fundingReceived: Int?,
                fundingUsed: Int?,
                nextFundingAmount: Long?,
                daysToExpireFunding: Int?,
                daysToExpirePoints: Int?,
                pointsAfterExpiration: Long?,
                pointsBalance: Long?,
                pointsExpiringBalance: Long?,
                userGuid: String?) : this(
        if ((seen and 0x1) == 0) null else fundingAfterExpiration,
        if ((seen and 0x2) == 0) null else fundingBalance,
        if ((seen and 0x4) == 0) null else fundingExpiringBalance,
        if ((seen and 0x8) == 0) null else fundingReceived,
        if ((seen and 0x10) == 0) null else fundingUsed,
        if ((seen and 0x20) == 0) null else nextFundingAmount,
        if ((seen and 0x40) == 0) null else daysToExpireFunding,
        if ((seen and 0x80) == 0) null else daysToExpirePoints,
        if ((seen and 0x100) == 0) null else pointsAfterExpiration,
        if ((seen and 0x200) == 0) null else pointsBalance,
        if ((seen and 0x400) == 0) null else pointsExpiringBalance,
        requireUserGuid(seen, userGuid)
    )
}

/**
 * Returns the guid only when bit 0x800 (2048, element index 11) is set in seen. Otherwise it
 * raises the library's missing-field error against the serializer's descriptor.
 */
@OptIn(InternalSerializationApi::class)
private fun requireUserGuid(seen: Int, userGuid: String?): String {
    // Example: seen = 0x3, meaning only fundingAfterExpiration and fundingBalance were read. Then
    // 0x3 and 0x800 is 0, which differs from 2048, so it throws.
    if (2048 != (seen and 0x800)) {
        throwMissingFieldException(seen, 2048, PointsUserFundingSerializer.descriptor)
    }
    // This line is reached only when the bit is set. The serializer sets that bit right after
    // decodeStringElement, which returns a non-null String.
    return userGuid!!
}
