/*
 * Sets busy when the company state is Legacy360; failures are only logged.
 */
package app.recognition

import timber.log.Timber

internal suspend fun RecognitionViewModel.loadLegacyFlag() {
  try {
    val state = listRepo.fetchCompanyState()
     busy = state == "Legacy360"
  } catch (t: Throwable) {
    Timber.e(t)
  }
}
