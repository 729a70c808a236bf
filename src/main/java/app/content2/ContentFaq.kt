package app.content2

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** A question and its answer from the company's help content. */
@Serializable(with = ContentFaqSerializer::class)
class ContentFaq : ServiceMongoIdentity {
    var question: String = ""
    var answer: String = ""

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)
}
