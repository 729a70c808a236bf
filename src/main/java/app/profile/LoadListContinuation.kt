/*
 * Fetches the reminder list into the store, then loads its items in a separate coroutine; failures
 * are only logged.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadListContinuation(val store: ReminderStore) {
    suspend operator fun invoke() {
        try {
            val it = store.repository.fetchList()
            store.items = it
            // This step only starts if the fetch and assignment succeed, so a failed fetch leaves
            // the store's items untouched.
            store.viewModelScope.launch {
                LoadReminderItemsContinuation(store).invoke()
            }
        } catch (se: Throwable) {
            Timber.e(se)

        }

    }

}
