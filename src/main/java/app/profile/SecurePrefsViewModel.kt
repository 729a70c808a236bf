/*
 * Exposes the user's awards as a paged flow from the API repository, sorted by dateAwarded
 * descending. The flow is cached in viewModelScope so collectors share loaded pages. The
 * constructor reads the stored token and parses the company identifier, Location claim and user
 * guid, but discards the results. Any failure there is only logged.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.AwardsPagingSource
import kotlinx.coroutines.flow.Flow
import requests.PagedListRequest
import app.api.ApiRepository
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import timber.log.Timber

class SecurePrefsViewModel(
    securePref: SecurePreferences,
    apiRepository: ApiRepository,
) : ViewModel() {

    private val prefs = apiRepository

    /** The award history sheet's list: the user's awards page by page, newest first. */
    val items: Flow<PagingData<Any>> = Pager(PagingConfig(15)) {
        AwardsPagingSource(prefs, PagedListRequest(sortField = "dateAwarded", sortDirection = "desc"))
    }.flow.cachedIn(viewModelScope)

    init {
        try {
            val token = securePref.getToken()
            SharedUtils.getCompanyIdentifier(token)
            SharedUtils.getJwtClaim(token, "Location")
            SharedUtils.getUserGuid(token)

        } catch (error: Throwable) {
            Timber.e(error)
        }
    }
}
