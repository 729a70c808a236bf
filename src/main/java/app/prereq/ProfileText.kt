package app.prereq

import app.user.UserProfile

/** The texts a profile header and its details rows show. */
object ProfileText {
    /** The job title, or "N/A" when the profile has none. */
    @JvmStatic
    fun headline(profile: UserProfile): String =
        profile.title?.takeIf { it.isNotBlank() } ?: "N/A"

    /** The profile's location: its own location, else its address's location name. */
    @JvmStatic
    fun subtitle(profile: UserProfile): String =
        profile.location?.takeIf { it.isNotBlank() } ?: profile.address?.locationName.orEmpty()
}
