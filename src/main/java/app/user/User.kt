package app.user

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * A user of the service, as the users service returns one (FindSingleUser, SearchForUsersPaged...):
 * a recipient with its names, contact and profile fields, org unit paths and follow lists.
 */
@Serializable
open class User : RecipientReference() {
    var firstName: String? = null
    var lastName: String? = null
    var userName: String? = null
    var emailAddress: String? = null
    var employeeId: String? = null
    var title: String? = null
    var birthday: Instant? = null
    var hireDate: Instant? = null
    var address: RecipientAddress? = null
    var paths: List<UserOrgUnitPath>? = null
    var followingUsers: List<String>? = null
    var followingOrgUnits: List<String>? = null
    var managedUsers: List<String>? = null
    var roles: List<String>? = null

    /** The guids and names of the org units on the user's paths. */
    val pathIds get() = paths?.flatMap { path -> path.orgUnits.map { it.guid } }
    val pathNames get() = paths?.flatMap { path -> path.orgUnits.map { it.name } }
}
