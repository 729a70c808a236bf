/*
 * Holds one award milestone's settings as an immutable serializable record; every property has a
 * default, so a field missing from input becomes false, zero or null.
 */
package app.awards

import kotlinx.datetime.LocalDate

import kotlinx.serialization.Serializable

@Serializable
data class AwardMilestoneConfig(
    val feature: String? = null,
    val awardProviderConfigGuid: String? = null,
    val autoCreateAwardOnAnniversary: Boolean = false,
    val postToWallOnCreation: Boolean = false,
    val monthsFromHireDate: Int = 0,
    val repeatEveryAnniversary: Boolean = false,
    val showOnMarquee: Boolean = false,
    val iconUrl: String? = null,
    val dateInActive: LocalDate? = null,
    val isActive: Boolean = false,
)
