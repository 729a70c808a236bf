package app.user

import app.model.ServiceMongoIdentity
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** A phone of a user, registered for push notifications. */
@Serializable(with = UserMobileDeviceSerializer::class)
class UserMobileDevice : ServiceMongoIdentity {
    var userGuid: String = ""
    var pushNotificationId: String = ""
    var deviceId: String = ""
    var appId: String = ""
    var deviceName: String = ""
    var appVersion: String = ""
    var operatingSystem: String = "Android"

    constructor() : super()

    /** Takes the decoded identity elements 0-6; those whose bit in [seen] is clear keep their defaults. */
    constructor(
        seen: Int, mongoId: String?, id: String?, guid: String?, companyIdentifier: String?,
        location: String?, dateCreated: Instant?, dateUpdated: Instant?
    ) : super(seen, mongoId, id, guid, companyIdentifier, location, dateCreated, dateUpdated)
}
