package app.profile

/** The filters a user may apply: the company's roles, the user's own role kinds and the features they reach. */
data class FilterState(
    val roles: List<String>,
    val userRoles: List<String>,
    val companyFeatures: List<String>,
)
