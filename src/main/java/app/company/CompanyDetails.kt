package app.company

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/** A user's employment details at a company, with the previous employment when there is one. */
@Serializable
class CompanyDetails {
    var startDate: Instant? = null
    var position: String? = null
    var department: String? = null
    var location: String? = null
    var previousCompany: String? = null
    var previousTitle: String? = null
    var previousDate: Instant? = null
}
