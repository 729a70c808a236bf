/*
 * Checks that a value written through one MobileAppSettingsStore is read back through a second
 * instance built on the same context, so both instances reach one underlying data store.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoresTest {
    @Test
    fun twoStoresOfOneFileShareItsDataStore() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        MobileAppSettingsStore(context).dataStore.edit { it[MobileAppSettingsStore.languageCode] = "fr" }
        // The second store is a new object, so "fr" comes back only if it reads the data the first
        // one edited.
        assertEquals("fr", MobileAppSettingsStore(context).dataStore.data.first()[MobileAppSettingsStore.languageCode])
    }
}
