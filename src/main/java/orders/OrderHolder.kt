package orders

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** An order placed for an award (the service's Order): its batch date, line, order id and batch type. */
@Serializable(with = OrderSerializer::class)
class OrderHolder {
    var dateBatched: Instant? = null
    var lineId: String = ""
    var orderId: String = ""
    var roesBatchType: String = ""

    /** The order list's names for [orderId] and [roesBatchType]. */
    val title: String
        get() = orderId
    val type: String
        get() = roesBatchType
    /** The details sheet's name for [roesBatchType]. */
    val orderType: String
        get() = roesBatchType
}
