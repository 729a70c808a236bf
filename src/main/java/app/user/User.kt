package app.user

import app.prereq.toRecipient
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
    var nickname: String? = null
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
    /** The profile fields the user edits (edit user info): department, location, birthday shown. */
    var department: String? = null
    var location: String? = null
    var showBirthday: Boolean = false
    /** The search filters the service offers with this answer; the search screen's filter button shows when there are any. */
    var filters: List<String>? = null

    /** The contact number of the user's address. */
    val phoneNumber: String? get() = address?.phoneNumber

    /** The users this user manages: their team on the profile. */
    val teamMembers: List<String>? get() = managedUsers

    /** The org units the user follows, under the name the organization rows read. */
    val orgGuids: List<String>? get() = followingOrgUnits

    /** Whole years since the hire date; 0 without one. */
    val yearsOfService: Int
        get() = hireDate?.let { ((kotlinx.datetime.Clock.System.now() - it).inWholeDays / 365).toInt() } ?: 0

    /** The guids and names of the org units on the user's paths. */
    val pathIds get() = paths?.flatMap { path -> path.orgUnits.map { it.guid } }
    val pathNames get() = paths?.flatMap { path -> path.orgUnits.map { it.name } }

    /** The user's guid, under the name the profile screen compares with the signed-in user's. */
    val email: String get() = guid
    /** The users this user follows, under the name the profile's fetch job reads. */
    val userIds: List<String>? get() = followingUsers

    /** The user as a recognition recipient, as the profile's give-recognition draft holds it. */
    fun toMediaList() = toRecipient()
}
