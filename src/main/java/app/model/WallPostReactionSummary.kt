/*
 * Pairs a wall post reaction's recipient reference with its reaction type.
 */
package app.model

import app.user.RecipientReference

data class WallPostReactionSummary(
    var recipient: RecipientReference,
    var reactionType: String,
)
