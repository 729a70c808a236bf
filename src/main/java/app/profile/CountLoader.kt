package app.profile

import app.settings.ConfigRequest
import kotlinx.coroutines.flow.first

// Reads the stored count into the view model's page size
class CountLoader(private val target: AnnouncementViewModel) {
    suspend fun load() {
        val ds = target.repository.store.dataStore(target.repository.store.context)
        // first() suspends until the store emits once, then stops collecting.
        target.pageSize = ConfigRequest(ds.data, 4).first() as Int
    }
}
