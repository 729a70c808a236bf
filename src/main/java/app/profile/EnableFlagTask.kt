/*
 * Emits true on the rewards view model's flagEvents flow when run.
 */
package app.profile

internal class EnableFlagTask(
  private val viewModel: RewardsViewModel,
) {
  suspend fun run() {
    viewModel.flagEvents.emit(true)
  }
}
