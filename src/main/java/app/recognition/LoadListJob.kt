package app.recognition

import timber.log.Timber

/**
 * Loads the companies from the repository; failures are only logged.
 */
suspend fun MainViewModel.loadList() {
        try {
            val result = repository.fetchCompany()
            // On failure companies keeps its previous value; the error is only logged.
            companies = result
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
