package app.awards

import app.user.Image
import app.user.RecipientReference
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** The person an award went to: a recipient with their org path, job title and hire date. */
@Serializable(with = AwardRecipientSerializer::class)
class AwardRecipient : RecipientReference {
    var orgPath: String? = ""
    var title: String? = ""
    var hireDate: Instant? = null
    var hireDay: Instant? = null

    constructor() : super()

    /** Takes the decoded recipient elements 0-7; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, guid: String?, type: String?, name: String?, images: List<Image?>?,
        first: String?, last: String?, displayName: String?, isActive: Boolean
    ) : super(seen, guid, type, name, images, first, last, displayName, isActive)

    companion object {
        /** Element serializers by index, the recipient's own for 0-7. */
        val childSerializers = RecipientReference.childSerializers
    }
}
