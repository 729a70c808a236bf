package app.flows

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.model.DirectoryFilter
import app.paging.MultiPagingSource
import app.settings3.SettingsViewModel
import app.users.requests.FindUserQuery
import app.users.requests.SearchForUsersPagedRequest
import kotlinx.coroutines.flow.Flow

/**
 * Turns the user directory's filter (SettingsViewModel.settingsState, kind 13) into the pages of users
 * it finds: the typed text, active or inactive users, the group, the people the signed-in user
 * follows and the picked teams.
 */
class PagingTransform(
    private val previous: Any?,
    private val owner: Any,
    private val kind: Int
) : suspend (DirectoryFilter) -> Flow<PagingData<Any>> {
    override suspend fun invoke(filter: DirectoryFilter): Flow<PagingData<Any>> {
        val viewModel = owner as SettingsViewModel
        val queries = ArrayList<FindUserQuery>()
        if (filter.followingSearch) {
            queries.add(FindUserQuery(userGuids = viewModel.userProfile.followingUsers.orEmpty()))
        }
        val teams = filter.orgUnitAutoCompleteList.orEmpty().map { it.orgUnitGuid }
        if (teams.isNotEmpty()) {
            queries.add(FindUserQuery(orgUnitGuids = teams))
        }
        val request = SearchForUsersPagedRequest(
            includeActive = !filter.inactiveUsersSearch,
            searchString = filter.stringSearch,
            findUserQueries = queries,
            groupGuid = filter.groupGuid
        )
        return Pager(PagingConfig(pageSize = 20)) { MultiPagingSource(viewModel.api.userApi, request) }.flow
    }
}
