package app.profile

import app.context.SharedUtils.getUserGuid
import app.errors.UploadException
import app.user.FileCache
import app.state.RequestStatus
import app.state2.HttpState
import app.users.requests.FindSingleUserRequest
import timber.log.Timber

suspend fun `UserRoleViewModel`.loadUserCoroutine() {
    runCatching {
        // Fetch the user's login credentials
        val credentials = securePrefs.getCredentials()

        // Extract the user GUID from the credentials
        val userGuid = getUserGuid(credentials)

        // Define the included fields for the request
        val includedFields = listOf("FirstName", "UserName", "Nickname", "LastName", "Roles", "Images")
        // These base fields are always requested, in addition to includedFields.
        val mutableList = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
        mutableList.addAll(includedFields)
        // distinct drops repeated names and keeps the first occurrence. Here 4 base plus 6
        // included give 10 names, with nothing to drop.
        val distinct = mutableList.distinct();

        // Create a request to find a single user with the specified include fields
        val findUserRequest = FindSingleUserRequest().apply {
            this.includedFields = distinct
            this.userGuid = userGuid
            this.userIsInactive = false
        }

        // Fetch the user's data
        val response = dataSource.findSingleUser(request = findUserRequest)

        // Store the returned user and refresh the filters
        response.data?.run {
            // When data is null, currentUser is left as it was and filters are not refreshed.
            currentUser = this as FileCache
            updateFilters()
        }
    }.getOrElse { e ->
        when (e) {
            is UploadException -> {
                // An UploadException is only signalled through requests; stateFlow stays
                // unchanged.
                requests.emit(true)
            }

            else -> {
                Timber.e(e)
                stateFlow.value = HttpState(status = RequestStatus.ERROR)
            }
        }
    }
}
