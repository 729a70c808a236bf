package app.model3

import app.user.Group
import app.user.RecipientReference

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class WallFeedModel(
    var activeUser: RecipientReference = RecipientReference(),
    var isLegacy: Boolean = false,
    var groups: List<Group> = emptyList(),
    var userPermissions: List<String> = emptyList(),
    var langVerbiages: Map<String, String> = emptyMap(),
    var companyFeatures: List<String> = emptyList(),
) {
    /** The feed's labels by key ("GiveRecognition", the user and points names). */
    val labels: Map<String, String> get() = langVerbiages

    /** Recognition can be given: the company has the Recognize module and the user the GiveRecognition permission. */
    val recognitionEnabled: Boolean
        get() = companyFeatures.contains("Recognize") && userPermissions.contains("GiveRecognition")

    /** The names the organization screen reads these by. */
    val enabled: Boolean get() = recognitionEnabled
    val terms: Map<String, String> get() = langVerbiages
}
