package app.user

import kotlinx.serialization.Serializable

/** A user of the service, as the users service returns one: a recipient with a first and last name. */
@Serializable
open class User : RecipientReference() {
    var firstName: String? = null
    var lastName: String? = null
}
