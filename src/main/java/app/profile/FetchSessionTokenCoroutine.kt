package app.profile

/**
 * Stores the cache's fetchSettingsState result in viewModel.sourceTag.
 */
suspend fun fetchSessionTokenCoroutine(viewModel: RewardsViewModel) {

    viewModel.sourceTag = viewModel.cache.fetchSettingsState()
}
