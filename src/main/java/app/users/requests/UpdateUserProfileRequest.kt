/*
 * Holds the editable fields of a user profile as mutable properties, each with a default, so that
 * an instance can be built empty and filled in field by field.
 */
package app.users.requests

import kotlinx.datetime.Instant
import app.user.RecipientAddress
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so the no-argument constructor works, and the serializer relies on
 * that constructor.
 */
@Serializable
data class UpdateUserProfileRequest(
    var userGuid: String = "",
    var firstName: String = "",
    var nickName: String? = "",
    var lastName: String = "",
    var emailAddress: String = "",
    var employeeId: String = "",
    var userName: String = "",
    var birthday: Instant? = null,
    var showBirthday: Boolean = false,
    var hireDate: Instant? = null,
    var address: RecipientAddress? = null,
    var title: String = "",
    var hiddenAccount: Boolean = false,
    var lockedAccount: Boolean = false,
    var managerGuids: List<String>? = emptyList()
)
