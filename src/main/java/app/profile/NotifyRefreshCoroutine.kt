package app.profile

/**
 * Signals collectors of eventFlow by emitting true; nothing else changes.
 */
suspend fun notifyRefreshCoroutine(viewModel: RewardsViewModel)
{
    viewModel.eventFlow.emit(true)
}
