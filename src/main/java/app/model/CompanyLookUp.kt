package app.model

/**
 * Immutable name and identifier pair. Both values are required.
 */
data class CompanyLookUp (
     val companyName : String,
     val companyIdentifier : String,
)
