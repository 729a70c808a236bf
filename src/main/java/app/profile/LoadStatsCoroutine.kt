/*
 * Reads four verbiage values from the user cache and stores them in the session's langVerbiages
 * under User, Users, Point and Points. Fetch errors propagate, leaving langVerbiages unchanged.
 */
package app.profile

class LoadStatsCoroutine (
    private val viewModel: AccountViewModel
) {
    suspend operator fun invoke() {
        val oneUser = viewModel.userCache.fetchVerbiageCount()
        val moreuser = viewModel.userCache.fetchVerbiageKeys()
        val onePoints = viewModel.userCache.fetchVerbiage()
        val morePoints = viewModel.userCache.fetchVerbiageOnce()
        val languages = mapOf(
            "User" to oneUser,
            "Users" to moreuser,
            "Point" to onePoints,
            "Points" to morePoints
        )
        viewModel.session.langVerbiages = languages
    }
}
