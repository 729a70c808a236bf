/*
 * Runs one search for users matching prefix and turns each result into a "User" Recipient appended
 * to seed. It then publishes the outcome on uiState.
 */
package app.recognition

import app.errors.UploadException
import app.model.Recipient
import app.prereq.Validator
import app.state.RequestStatus
import app.state2.HttpState
import app.user.User
import app.users.requests.FindUserQuery
import app.users.requests.SearchForUsersPagedRequest
import timber.log.Timber

suspend fun MainViewModel.loadItems(
    queries: ArrayList<FindUserQuery>,
    prefix: String,
    seed: ArrayList<Recipient>
) {
    try {
        val request = SearchForUsersPagedRequest().apply {
            searchString = prefix
            includeActive = true
            // toSet().toList() drops duplicate field names and keeps first-seen order.
            includedFields = mutableListOf(
                "Guid", "CompanyIdentifier", "Location", "Language"
            ).apply {
                addAll(
                    listOf(
                        "FirstName", "UserName", "Nickname",
                        "LastName", "Images", "Paths"
                    )
                )
            }.toSet().toList()
            // Only the first page is asked for, at most 25 users.
            skip = 0
            take = 25
        }

        if (history.isNotEmpty()) {
            // Adds to the caller's list, so reusing it across calls piles up exclusion queries.
            // history starts with the guid of securePref's user.
            queries.add(FindUserQuery().apply { excludeUserGuids = history })
        }

        // With no queries, findUserQueries stays unset.
        if (queries.isNotEmpty()) {
            request.findUserQueries = queries
        }

        val response = dataSource.searchForUsersPaged(request)

        when (response.status) {
            // Null data leaves uiState as it was; seed itself is published, so it holds earlier
            // entries too.
            RequestStatus.SUCCESS -> (response.data as List<User>?)?.let { userList ->
                userList.forEach { user ->
                    Recipient().apply {
                        guid = user.guid.orEmpty()
                        name = Validator.displayName(user)
                        images = user.images
                        orgPath = Validator.orgPath(user)
                        type = "User"
                    }.also { dto ->
                        seed.add(dto)
                    }
                }
                uiState.value = HttpState(
                    status = RequestStatus.SUCCESS, data = seed
                )
            }

            RequestStatus.ERROR -> uiState.value = HttpState(
                status = RequestStatus.ERROR,
                data = null,
                message = ""
            )

            RequestStatus.EMPTY -> uiState.value = HttpState(
                status = RequestStatus.EMPTY
            )

            else -> Unit
        }
    } catch (_: UploadException) {
        // An UploadException signals pageRequests instead of updating uiState; emit may suspend.
        pageRequests.emit(true)
    } catch (e: Throwable) {
        // Any other failure is logged and uiState is left unchanged.
        Timber.e(e)
    }
}
