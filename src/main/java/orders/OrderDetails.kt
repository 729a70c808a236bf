/*
 * Holds an order's details as nine nullable properties that all default to null, so any of them
 * may be absent. The secondary constructor lets a decoder build an instance from a presence
 * bitmask.
 */
package orders

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.datetime.Instant as DateTime

/**
 * Bit n of seen guards the n-th parameter in declaration order. For example, seen = 0x101 keeps
 * only awardTitle and pointsCost and nulls the other seven.
 */
@Serializable2
data class OrderDetails(
    val awardTitle: String? = null,
    val courier: String? = null,
    val trackingNumber: String? = null,
    val status: String? = null,
    val orderSent: DateTime? = null,
    val shipped: DateTime? = null,
    val vendor: String? = null,
    val productName: String? = null,
    val pointsCost: String? = null
) {
    // Builds an instance from decoded values; a clear bit in [seen] leaves that field null.
    constructor(
        seen: Int,
        awardTitle: String?,
        courier: String?,
        trackingNumber: String?,
        status: String?,
        orderSent: DateTime?,
        shipped: DateTime?,
        vendor: String?,
        productName: String?,
        pointsCost: String?
    ) : this(
        if ((seen and 0x1) == 0) null else awardTitle,
        if ((seen and 0x2) == 0) null else courier,
        if ((seen and 0x4) == 0) null else trackingNumber,
        if ((seen and 0x8) == 0) null else status,
        if ((seen and 0x10) == 0) null else orderSent,
        if ((seen and 0x20) == 0) null else shipped,
        if ((seen and 0x40) == 0) null else vendor,
        if ((seen and 0x80) == 0) null else productName,
        if ((seen and 0x100) == 0) null else pointsCost
    )

    companion object
}
