/*
 * Reads two verbiage values from the user cache and stores them in userCompanies under User and
 * Users; fetch errors propagate.
 */
package app.profile

class LoadUserStatsCoroutine(
    private val viewModel: WallViewModel
    ) {
    suspend operator fun invoke() {
        val oneUser = viewModel.userCache.fetchVerbiageCount()
        val moreuser = viewModel.userCache.fetchVerbiageKeys()
        val languages = mapOf(
            "User" to oneUser,
            "Users" to moreuser
        )

        viewModel.userCompanies = languages
    }
}
