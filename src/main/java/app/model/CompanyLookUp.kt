package app.model

import kotlinx.serialization.Serializable

/**
 * Immutable name and identifier pair. Both values are required.
 */
@Serializable
data class CompanyLookUp (
     val companyName : String,
     val companyIdentifier : String,
     /** The company site's host, as the company lookup answers it. */
     val domain: String = "",
)
