package app.user

import kotlinx.serialization.Serializable

/**
 * Represents the company information about a user.
 */
@Serializable
data class UserCompanyInfo(
    val location: String = "US",
    val companyIdentifier: String = "",
    val name: String = "",
    val guid: String = ""
) {
    /**
     * An empty companion lets extensions be declared on UserCompanyInfo.Companion.
     */
    companion object
}
