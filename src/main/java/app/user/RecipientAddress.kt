/*
 * Holds an optional, mutable postal and contact record. OrgUnitSerializer encodes and decodes it
 * through RecipientAddressSerializer, whose element order follows these nine properties.
 */
package app.user

import kotlinx.serialization.Serializable

@Serializable
data class RecipientAddress(var address1: String? = null,
                            var address2: String? = null,
                            var city: String? = null,
                            var state: String? = null,
                            var zipCode: String? = null,
                            var country: String? = null,
                            var email: String? = null,
                            var faxNumber: String? = null,
                            var phoneNumber: String? = null) {

    /** The place shown for the address: its city and state, or whichever is set. */
    val locationName: String?
        get() = listOfNotNull(city, state).filter { it.isNotEmpty() }.joinToString(", ").ifEmpty { null }

    /**
     * An empty companion, which the serializer's scope functions run against.
     */
    companion object
}
