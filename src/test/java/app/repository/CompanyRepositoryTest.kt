/*
 * Saves a company and app settings through their repositories and reads them back, one
 * DataStore-backed store each. Cleared and never-saved values come back as their defaults: an
 * empty feature list and localhost.
 */
package app.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.AppSettings
import app.model.Company
import app.settings.CompanySettingsStore
import app.settings.CompanyStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompanyRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun savedCompanyAndSettingsReadBackAndClear() = runBlocking {
        val companies = CompanyRepository(CompanyStore(context))
        companies.updateCompany(Company("acme", "g-1", "Acme", listOf("Wall", "Points"), "Legacy360"))
        // fetchCompany returns the company's feature list, not the whole record.
        assertEquals(listOf("Wall", "Points"), companies.fetchCompany())
        // The fifth constructor value is what fetchCompanyState returns.
        assertEquals("Legacy360", companies.fetchCompanyState())
        companies.clearCompany()
        // After clear the feature list is empty, not null.
        assertEquals(emptyList<String>(), companies.fetchCompany())

        val settings = SettingsRepository(CompanySettingsStore(context))
        // Before any save, the domain reads as localhost.
        assertEquals("localhost", settings.fetchSettings())
        // Positional values: the second is the domain read by fetchSettings, and the sixth is what
        // fetchSettingsState returns.
        settings.updateSettings(AppSettings(true, "acme.example", true, false, 45, "All", 250, "high"))
        assertEquals("acme.example", settings.fetchSettings())
        assertEquals("All", settings.fetchSettingsState())
    }
}
