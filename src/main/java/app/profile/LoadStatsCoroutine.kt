package app.profile

class LoadStatsCoroutine (
    private val viewModel: AccountViewModel
) {
    suspend operator fun invoke() {
        // The four fetches run in sequence; if any throws, langVerbiages is left unchanged.
        val oneUser = viewModel.cache.fetchVerbiageCount()
        val moreuser = viewModel.cache.fetchVerbiageKeys()
        val onePoints = viewModel.cache.fetchVerbiage()
        val morePoints = viewModel.cache.fetchVerbiageOnce()
        val languages = mapOf(
            "User" to oneUser,
            "Users" to moreuser,
            "Point" to onePoints,
            "Points" to morePoints
        )
        viewModel.session.langVerbiages = languages
    }
}
