package app.awards

import app.model.ServiceMongoIdentity
import app.user.User
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** An award given to a user: a coupon or gift with its sender, expiry and redemption state. */
@Serializable(with = AwardSerializer::class)
class Award : ServiceMongoIdentity {
    var dateDeleted: Instant? = null
    var dateAwarded: Instant? = null
    var sender: User? = null
    var recipient: User? = null
    var awardSource: String? = null
    var redemptionPlatform: String = ""
    var title: String = ""
    var awardProviderConfigGuid: String? = null
    var dateExpires: Instant? = null
    var dateRedeemed: Instant? = null
    var dateHidden: Instant? = null
    var wallPostId: String? = null
    var awardData: List<AwardData>? = null
    var orderId: String? = null
    var isExpired: Boolean = false
    var isRedeemed: Boolean = false
    var isDeleted: Boolean = false
    var isHidden: Boolean = false

    /** The coupons list's names for [title] and [dateExpires]. */
    val name: String
        get() = title
    val expires: Instant?
        get() = dateExpires
    /** The coupon card's note and message: the award data entries of those names, when the award carries them. */
    val note: String?
        get() = awardData?.firstOrNull { it.name.equals("Note", ignoreCase = true) }?.value
    val message: String?
        get() = awardData?.firstOrNull { it.name.equals("Message", ignoreCase = true) }?.value

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)

    companion object {
        /** Element serializers by index; only awardData (19) has one of its own. */
        val childSerializers = arrayOfNulls<KSerializer<*>>(25).also { it[19] = ListSerializer(AwardDataSerializer) }
    }
}
