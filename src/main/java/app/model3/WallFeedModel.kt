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
)
