package app.profile

import app.settings.ConfigRequest
import kotlinx.coroutines.flow.first
import timber.log.Timber

class FetchCountCoroutine(
    private val owner: ProfileViewModel
) {

    suspend operator fun invoke() {
        try {
            // A failed cast, or a flow that ends without emitting, lands in the catch below, and
            // stepIndex is left unchanged.
            val store = owner.loginApi.store
            // first value of the stored setting mapped from the data store's flow
            owner.stepIndex = (ConfigRequest(store.dataStore(store.context).data, 6).first() as Number).toInt()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }
}
