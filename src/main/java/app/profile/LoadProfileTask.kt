/*
 * Fills the rewards view model's primary, secondary and tertiary verbiage in that order. The
 * primary value comes through a preference flow over the store's data; the others come from the
 * verbiage repository.
 */
package app.profile

import kotlinx.coroutines.flow.first
import preferences.PreferenceFlow
import preferences.PreferenceSource
import storage.PreferenceStore

internal class LoadProfileTask(
  private val stepOwner: RewardsViewModel,
) {
  suspend fun run() {
    val repository = stepOwner.verbiageRepository
    // Reads the first value straight from the backing preference store
    val source = repository.preferences as PreferenceSource
    val store = source.clientFor(source.key).service as PreferenceStore
    // first() suspends until the flow emits, then stops collecting.
    stepOwner.primaryVerbiage = PreferenceFlow(store.data, source, 0).first()
    stepOwner.secondaryVerbiage = repository.secondaryVerbiage()
    stepOwner.tertiaryVerbiage = repository.tertiaryVerbiage()
  }
}
