/*
 * Wraps an injected Ktor HttpClient to call a users service: each suspend method sends one HTTP
 * request and turns the response status and body into a result. Every method except
 * getCompanyByIdentifier returns an HttpState whose RequestStatus is SUCCESS with decoded content,
 * EMPTY, or ERROR with a message that ends in the numeric HTTP status. getCompanyByIdentifier
 * instead returns the decoded company and throws when the status is not successful. The class
 * keeps no state besides the client, so its methods can be called in any order. Decoding through
 * body<T>() relies on the serialization set up on the injected client.
 */
package app.api

import app.model.PagedList
import app.state.RequestStatus
import app.state2.HttpState
import app.user.DeviceRegistration
import app.user.OrgUnit
import app.user.RecipientReference
import app.user.User
import app.user.UserCompany
import app.user.Group as UserGroup
import app.users.requests.FindRecipientsRequest
import app.users.requests.FindSingleUserRequest
import app.users.requests.FindUserByOrgUnitRequest
import app.users.requests.FindUsersRequest
import app.users.requests.GetGroupsByFeaturesRequest
import app.users.requests.SearchForOrgUnitPagedRequest
import app.users.requests.SearchForUsersPagedRequest
import app.users.requests.UpdateUserFollowingRequest
import app.users.requests.UpdateUserProfileRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.time.LocalDate

/**
 * All requests share the one client passed in, so its configuration (serialization, headers,
 * timeouts) applies to every call below.
 */
class UserApiClient(private val client: HttpClient) {
    /**
     * Sends the org unit list itself as a JSON array body, with no wrapper object.
     */
    suspend fun countUsersInOrgUnits(orgUnits: List<String>): HttpState {
        val response = client.post("https://users.service.example/users/api/CountUsersInOrgUnits") {
            contentType(ContentType.Application.Json)
            setBody(orgUnits)
        }
        // isSuccess accepts only 2xx codes, so a 404 here becomes ERROR with a message such as
        // "Failed to retrieve users count. HTTP: 404".
        if (!response.status.isSuccess()) {
            return HttpState(
                RequestStatus.ERROR,
                error = "Failed to retrieve users count. HTTP: ${response.status.value}",
            )
        }
        // The body is decoded as a single Long count, not as a list.
        return HttpState(status = RequestStatus.SUCCESS, content = response.body<Long>())
    }

    /**
     * Wraps the organization guid in a request that also names which user fields the service
     * should return.
     */
    suspend fun findUsersByOrganization(organizationGuid: String): HttpState {
        val response = client.post("https://users.service.example/users/api/FindUserByOrgUnit") {
            contentType(ContentType.Application.Json)
            setBody(
                FindUserByOrgUnitRequest(
                    orgUnitGuid = organizationGuid,
                    // Identifying fields plus the public profile fields, without duplicates
                    includedFields =
                        mutableListOf(
                            "Guid",
                            "CompanyIdentifier",
                            "Location",
                            "Language",
                        ).apply {
                            // toSet keeps first-seen order and drops repeats, so the nine distinct
                            // names stay in order Guid, CompanyIdentifier, Location, Language,
                            // FirstName, UserName, Nickname, LastName, Images; a name added twice
                            // would appear once, at its first position.
                            addAll(listOf("FirstName", "UserName", "Nickname", "LastName", "Images"))
                        }.toSet().toList(),
                ),
            )
        }
        if (!response.status.isSuccess()) {
            return HttpState(
                RequestStatus.ERROR,
                error = "Failed to find users by organization. HTTP: ${response.status.value}",
            )
        }
        // An empty list still counts as SUCCESS here; only getUpcomingBirthdays, findUsersByGuids,
        // getOrgUnitsByPathAndGuid and searchForUsersPaged map an empty result to EMPTY.
        return HttpState(status = RequestStatus.SUCCESS, content = response.body<List<User>>())
    }

    /**
     * Posts to the usergroups path rather than users, with the feature list wrapped in a request
     * object.
     */
    suspend fun getGroupsUserCanSee(forFeatures: List<String>): HttpState {
        val response = client.post("https://users.service.example/usergroups/api/GetGroupsUserCanSee") {
            contentType(ContentType.Application.Json)
            setBody(GetGroupsByFeaturesRequest(forFeatures = forFeatures))
        }

        if (!response.status.isSuccess()) {
            return HttpState(
                RequestStatus.ERROR,
                error = "Failed to get groups. HTTP: ${response.status.value}",
            )
        }
        return HttpState(status = RequestStatus.SUCCESS, content = response.body<List<UserGroup>>())
    }

    /**
     * The caller builds the whole request, which is sent unchanged.
     */
    suspend fun findRecipients(request: FindRecipientsRequest): HttpState {
        val response = client.post("https://users.service.example/users/api/FindRecipients") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }

        if (!response.status.isSuccess()) {
            return HttpState(
                RequestStatus.ERROR,
                error = "Failed to find recipients. HTTP: ${response.status.value}",
            )
        }
        return HttpState(
            status = RequestStatus.SUCCESS,
            content = response.body<List<RecipientReference>>(),
        )
    }

    /**
     * GET with query parameters only; limit is passed through without any range check here.
     */
    suspend fun getUpcomingBirthdays(limit: Int): HttpState {
        val response = client.get("https://users.service.example/users/api/UpcomingBirthdays") {
            parameter("limit", limit)
            // LocalDate.now() uses the device's default time zone, and the value is sent in its
            // ISO text form, so the window starts at the device's local date.
            parameter("startDate", LocalDate.now())
        }
        if (!response.status.isSuccess()) {
            return HttpState(
                status = RequestStatus.ERROR,
                error = "Failed to load upcoming birthdays. HTTP: ${response.status.value}",
            )
        }
        val birthdays = response.body<List<User>>()
        // An empty list yields EMPTY with no content, so callers can tell "no birthdays" apart
        // from a successful non-empty result.
        if (birthdays.isEmpty()) {
            return HttpState(status = RequestStatus.EMPTY)
        }
        return HttpState(status = RequestStatus.SUCCESS, content = birthdays)
    }

    /**
     * Unlike its siblings, this returns the company directly and reports failure by throwing, so
     * callers must catch the exception instead of checking a status.
     */
    suspend fun getCompanyByIdentifier(): UserCompany =
        client.get("https://users.service.example/company/api/GetCompanyByIdentifier").let { response ->
            if (!response.status.isSuccess()) {
                throw Exception("Failed to find user's company. HTTP: ${response.status.value}")
            }
            response.body<UserCompany>()
        }

    /**
     * Sends the caller's request unchanged and expects a single user back.
     */
    suspend fun findSingleUser(request: FindSingleUserRequest): HttpState {
        val response = client.post("https://users.service.example/users/api/FindSingleUser") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // Checked before isSuccess because 404 is not a 2xx code; without this order a missing
        // user would be reported as ERROR instead of EMPTY.
        if (response.status == HttpStatusCode.NotFound) {
            return HttpState(status = RequestStatus.EMPTY)
        }
        if (!response.status.isSuccess()) {
            return HttpState(
                status = RequestStatus.ERROR,
                error = "Failed to find user. HTTP: ${response.status.value}",
            )
        }
        return HttpState(status = RequestStatus.SUCCESS, content = response.body<User>())
    }

    /**
     * Both a 404 and an empty page give EMPTY, so callers see the same result for either form of
     * "no users".
     */
    suspend fun findUsersByGuids(request: FindUsersRequest): HttpState {
        val response = client.post("https://users.service.example/users/api/FindUsersByGuids") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        if (response.status == HttpStatusCode.NotFound) {
            return HttpState(status = RequestStatus.EMPTY)
        }
        if (!response.status.isSuccess()) {
            return HttpState(
                status = RequestStatus.ERROR,
                error = "Failed to fetch all the users. HTTP: ${response.status.value}",
            )
        }
        // The response is paged, but only its items are returned; any paging data in PagedList is
        // dropped.
        val page = response.body<PagedList<User>>()
        if (page.items.isEmpty()) {
            return HttpState(status = RequestStatus.EMPTY)
        }
        return HttpState(status = RequestStatus.SUCCESS, content = page.items)
    }

    /**
     * A 404 is not special-cased here, so it becomes ERROR, while an empty page becomes EMPTY.
     */
    suspend fun getOrgUnitsByPathAndGuid(request: SearchForOrgUnitPagedRequest): HttpState {
        val response = client.post("https://users.service.example/orgunits/api/GetOrgUnitsByPathAndGuid") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        if (!response.status.isSuccess()) {
            return HttpState(
                status = RequestStatus.ERROR,
                error = "Failed to search organization. HTTP: ${response.status.value}",
            )
        }
        // As in findUsersByGuids, only the page items reach the caller.
        val page = response.body<PagedList<OrgUnit>>()
        if (page.items.isEmpty()) {
            return HttpState(status = RequestStatus.EMPTY)
        }
        return HttpState(status = RequestStatus.SUCCESS, content = page.items)
    }

    /**
     * On success the content is just true; on failure no content is set, only the message.
     */
    suspend fun registerDevice(request: DeviceRegistration): HttpState {
        val response = client.post("https://users.service.example/users/mobile-devices/api") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        if (response.status.isSuccess()) {
            return HttpState(status = RequestStatus.SUCCESS, content = true)
        }
        return HttpState(
            status = RequestStatus.ERROR,
            error = "Failed to register user's device. HTTP: ${response.status.value}",
        )
    }

    /**
     * Uses the same endpoint as updateUserFollowing but fills only followingOrgUnits, leaving
     * followingUsers at whatever default the request class gives it.
     */
    suspend fun updateOrganizationFollowing(
        userGuid: String,
        followingOrgUnits: ArrayList<String>,
    ): HttpState {
        val response = client.post("https://users.service.example/users/api/UpdateUserFollowing") {
            contentType(ContentType.Application.Json)
            setBody(
                UpdateUserFollowingRequest(
                    userGuid = userGuid,
                    followingOrgUnits = followingOrgUnits,
                ),
            )
        }
        if (response.status.isSuccess()) {
            return HttpState(status = RequestStatus.SUCCESS, content = true)
        }
        return HttpState(
            status = RequestStatus.ERROR,
            error = "Failed to update organization following. HTTP: ${response.status.value}",
        )
    }

    /**
     * Mirror of updateOrganizationFollowing: only followingUsers is set, so the org unit list is
     * left at the request class default.
     */
    suspend fun updateUserFollowing(userGuid: String, followingUsers: ArrayList<String>): HttpState {
        val response = client.post("https://users.service.example/users/api/UpdateUserFollowing") {
            contentType(ContentType.Application.Json)
            setBody(
                UpdateUserFollowingRequest(
                    userGuid = userGuid,
                    followingUsers = followingUsers,
                ),
            )
        }
        if (response.status.isSuccess()) {
            return HttpState(status = RequestStatus.SUCCESS, content = true)
        }
        return HttpState(
            status = RequestStatus.ERROR,
            error = "Failed to update user following. HTTP: ${response.status.value}",
        )
    }

    /**
     * DELETE on the same path that registerDevice posts to, with the device id sent as a query
     * parameter instead of a body.
     */
    suspend fun unregisterDevice(deviceId: String): HttpState {
        val response = client.delete("https://users.service.example/users/mobile-devices/api") {
            contentType(ContentType.Application.Json)
            parameter("deviceId", deviceId)
        }
        if (response.status.isSuccess()) {
            return HttpState(status = RequestStatus.SUCCESS, content = true)
        }
        return HttpState(
            status = RequestStatus.ERROR,
            error =
                "Failed to unregister user's device. HTTP: ${response.status.value}",
        )
    }

    /**
     * The language code travels in the URL path and no body is sent, though the JSON content type
     * is still declared.
     */
    suspend fun changePreferredLanguage(languageCode: String): HttpState {
        val response = client.put("https://users.service.example/users/api/ChangePreferredLanguage/$languageCode") {
            contentType(ContentType.Application.Json)
        }
        if (response.status.isSuccess()) {
            return HttpState(status = RequestStatus.SUCCESS, content = true)
        }
        // This is the only failure result in the class that also sets content to false and code to
        // the numeric status, so callers can branch on, for example, 400 against 500.
        return HttpState(
            status = RequestStatus.ERROR,
            error =
                "Failed to update the user's language code. HTTP: ${response.status.value}",
            content = false,
            code = response.status.value,
        )
    }

    /**
     * Posts the profile request as given; the result says only whether the status was 2xx, with no
     * returned profile.
     */
    suspend fun updateUserProfile(body: UpdateUserProfileRequest): HttpState {
        val response = client.post("https://users.service.example/users/api/updateUserProfile") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        if (response.status.isSuccess()) {
            return HttpState(status = RequestStatus.SUCCESS, content = true)
        }
        return HttpState(
            status = RequestStatus.ERROR,
            error = "Failed to update user's profile. HTTP: ${response.status.value}",
        )
    }

    /**
     * Paged search: a non-2xx status gives ERROR, an empty page gives EMPTY, and otherwise the
     * page items are returned.
     */
    suspend fun searchForUsersPaged(request: SearchForUsersPagedRequest): HttpState {
        val response = client.post("https://users.service.example/users/api/SearchForUsersPaged") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }

        if (!response.status.isSuccess()) {
            return HttpState(
                status = RequestStatus.ERROR,
                error = "Failed to find users. HTTP: ${response.status.value}",
            )
        }

        // Only the items of this page come back, so a caller paging through results must track
        // page position through its own request objects.
        val page = response.body<PagedList<User>>()
        if (page.items.isEmpty()) {
            return HttpState(status = RequestStatus.EMPTY)
        }
        return HttpState(status = RequestStatus.SUCCESS, content = page.items)
    }
}
