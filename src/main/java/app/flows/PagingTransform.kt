package app.flows

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.user.User
import items.UserItem
import app.model.DirectoryFilter
import app.paging.MultiPagingSource
import app.settings3.SettingsViewModel
import app.users.requests.FindUserQuery
import app.users.requests.SearchForUsersPagedRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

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
        // The list's adapter (ActiveUserAdapter) shows user rows, so each user becomes one.
        return Pager(PagingConfig(pageSize = 25)) { MultiPagingSource(viewModel.api.userApi, request) }.flow
            .map { page -> page.map<Any, Any> { UserItem(it as User) } }
    }
}
