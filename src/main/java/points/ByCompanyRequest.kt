package points

import kotlinx.serialization.Serializable

/**
 * The primary constructor has no defaults. The seen-constructor and the serializer's skip checks
 * carry "" and "US".
 */
@Serializable
data class ByCompanyRequest(
        val companyIdentifier: String,
        val location: String
) {
    // Used by the deserializer: fields whose bit is not set in [seen] take their defaults
    constructor(seen: Int, companyIdentifier: String?, location: String?) : this(
            if ((seen and 1) == 0) "" else companyIdentifier!!,
            if ((seen and 2) == 0) "US" else location!!
    )

    companion object
}
