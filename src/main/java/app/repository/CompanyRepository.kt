/*
 * Reads and writes the company record in a DataStore reached by casting the injected config to
 * CompanyStore, which throws if it is another type. Reads await the first value of a ConfigRequest
 * built over the store's data flow; writes pass an edit lambda to SharedUtils.edit. fetchList just
 * delegates to fetchCompany, so both return the same list.
 */
package app.repository

import app.context.SharedUtils
import app.config.CompanyConfig as CompanyDataStore
import app.flow.awaitFirst
import app.model.Company
import app.settings.ClearCompanyLambda
import app.settings.CompanyStore
import app.settings.ConfigRequest
import app.settings.UpdateCompanyLambda

class CompanyRepository(private val companyDataStore: CompanyDataStore) {

    suspend fun clearCompany() {
        val store = companyDataStore as CompanyStore
        SharedUtils.edit(store.dataStore(store.context), ClearCompanyLambda(2, null))
    }

    suspend fun fetchList(): List<String> = fetchCompany()

    suspend fun fetchCompany(): List<String> = run {
        val store = companyDataStore as CompanyStore
        val data = store.dataStore(store.context).data
        awaitFirst(ConfigRequest(data, 0))
    }

    suspend fun fetchCompanyState(): String = run {
        val store = companyDataStore as CompanyStore
        val data = store.dataStore(store.context).data
        awaitFirst(ConfigRequest(data, 1))
    }

    suspend fun updateCompany(company: Company) {
        val store = companyDataStore as CompanyStore
        SharedUtils.edit(store.dataStore(store.context), UpdateCompanyLambda(company, null))
    }
}
