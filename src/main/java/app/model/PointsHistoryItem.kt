/*
 * Serializable points entry with amounts, point and funding balances before and after, and logging
 * details. Every field has a default, so decoding accepts input that omits any of them.
 */
package app.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PointsHistoryItem(

    var description: String? = "",
    var id: String? = "",
    var amount: Int = 0,
    var dateLogged: String? = "",
    var type: Int? = null,
    var guid: String? = "",
    var pointBalanceAfter: Int = 0,
    var pointsBatchGuid: String? = "",
    var pointBalanceBefore: Int = 0,
    var companyIdentifier: String = "",
    var dateCreated: Instant? = null,
    var mongoId: String = "",
    var location: String? = "",
    var fundingBalanceBefore: Int? = null,
    var fundingBalanceAfter: Int? = null
)
