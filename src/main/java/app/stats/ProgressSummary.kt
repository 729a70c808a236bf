package app.stats

import kotlinx.serialization.Serializable

/**
 * The points-progress summary the Points tab shows: award and point counts, completed steps of
 * the program and the days left until the points expire and until the program's deadline.
 */
@Serializable
class ProgressSummary {
    var awardsCount: Long? = null
    var pointsCount: Long? = null
    var completedSteps: Int? = null
    var totalSteps: Int? = null
    var daysUntilExpiry: Int? = null
    var daysUntilDeadline: Int? = null
}
