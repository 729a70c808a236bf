package app.viewmodel

internal suspend fun UserLookupViewModel.loadProfile() {
    // Fetch failures are not caught here and reach the calling coroutine.
    val verbiage = repository.fetchVerbiageOnce()
}
