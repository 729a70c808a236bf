package app.api

import app.context.SharedUtils
import app.settings2.MobileSupportedVersions
import app.state.RequestStatus
import app.state2.HttpState
import app.tenor.response.CategoriesResponse
import app.users.requests.UserAccessSendCodeRequest
import app.users.requests.UserAccessTokenRequest
import communications.CommunicationsInboxReference
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * The backend calls of the app's services other than the user directory (UserApiClient), over the
 * same client. Calls that hand back HttpState turn a non-2xx status into an ERROR state whose
 * message and code carry the status; the calls that paging and the repositories read as plain
 * values throw instead. The paths are in [ApiPaths].
 */
class ApiRepository(private val client: HttpClient) {

    // ---- sign-in (users service)

    suspend fun sendVerificationCode(emailAddress: String?): HttpState {
        val response = client.post(ApiPaths.USERS + ApiPaths.SEND_CODE) {
            json(UserAccessSendCodeRequest(emailAddress = emailAddress.orEmpty()))
        }
        return response.doneState("send the verification code")
    }

    suspend fun updateLanguage(languageCode: String): HttpState {
        val response = client.put(ApiPaths.USERS + ApiPaths.CHANGE_LANGUAGE + languageCode)
        return response.doneState("update the language code")
    }

    // ---- content service

    suspend fun getMobileSupportedVersions(): HttpState {
        val response = client.get(ApiPaths.CONTENT + ApiPaths.SUPPORTED_VERSIONS) {
            parameter("platform", "Android")
        }
        return response.state<MobileSupportedVersions>("get the supported versions")
    }

    // ---- wall service

    suspend fun reactToWallPost(wallPostGuid: String, reaction: String): HttpState {
        val response = client.post(ApiPaths.WALL + ApiPaths.REACT_TO_WALL_POST) {
            parameter("wallPostGuid", wallPostGuid)
            parameter("reaction", reaction)
        }
        return response.doneState("react to the wall post")
    }

    suspend fun reactToComment(wallPostGuid: String, commentGuid: String, reaction: String): HttpState {
        val response = client.post(ApiPaths.WALL + ApiPaths.REACT_TO_COMMENT) {
            parameter("wallPostGuid", wallPostGuid)
            parameter("commentGuid", commentGuid)
            parameter("reaction", reaction)
        }
        return response.doneState("react to the comment")
    }

    // ---- communications service

    suspend fun getNotificationMessage(messageId: String): HttpState =
        client.get(ApiPaths.COMMUNICATIONS + ApiPaths.NOTIFICATION_MESSAGE + messageId)
            .state<CommunicationsInboxReference>("get the notification")

    /** True when the server marked every notification read. */
    suspend fun markAllNotificationsRead(): Boolean =
        client.post(ApiPaths.COMMUNICATIONS + ApiPaths.MARK_ALL_READ).status.isSuccess()

    // ---- awards service

    suspend fun getUnredeemedAwardCount(): HttpState =
        client.get(ApiPaths.AWARDS + ApiPaths.UNREDEEMED_AWARD_COUNT).state<Int>("count the unredeemed awards")


    // ---- GIF service

    suspend fun getGifCategories(country: String, type: String, locale: String): HttpState {
        val response = client.get(ApiPaths.GIFS + ApiPaths.GIF_CATEGORIES) {
            parameter("country", country)
            parameter("type", type)
            parameter("locale", locale)
        }
        if (!response.status.isSuccess()) return response.errorState("get the GIF categories")
        return HttpState(RequestStatus.SUCCESS, content = response.body<CategoriesResponse>().tags)
    }

    // ---- the shape every call shares

    private fun fileHeaders(mimeType: String, fileName: String) = Headers.build {
        append(HttpHeaders.ContentType, mimeType)
        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
    }

    private fun HttpResponse.errorState(what: String) =
        HttpState(RequestStatus.ERROR, error = "Failed to $what. HTTP: ${status.value}", code = status.value)

    private suspend inline fun <reified T> HttpResponse.state(what: String): HttpState =
        if (!status.isSuccess()) errorState(what) else HttpState(RequestStatus.SUCCESS, content = body<T>())

    /** For calls whose answer carries no data: SUCCESS with true. */
    private fun HttpResponse.doneState(what: String): HttpState =
        if (!status.isSuccess()) errorState(what) else HttpState(RequestStatus.SUCCESS, content = true)

    private suspend inline fun <reified T> HttpResponse.valueOrThrow(what: String): T {
        if (!status.isSuccess()) throw IllegalStateException("Failed to $what. HTTP: ${status.value}")
        return body()
    }

    companion object {
        /**
         * The refresh grant: [refreshToken] for new tokens, with [payload] (the expired access
         * token, from SharedUtils.getTokenPayload) as the bearer. refreshAccessToken and the
         * client's 401 handling (ClientConfigs) both send it.
         */
        suspend fun requestTokens(
            client: HttpClient,
            payload: String,
            refreshToken: String,
            block: HttpRequestBuilder.() -> Unit,
        ): HttpResponse = client.post(ApiPaths.USERS + ApiPaths.ACCESS_TOKEN) {
            block()
            if (payload.isNotEmpty()) header(HttpHeaders.Authorization, "Bearer $payload")
            json(UserAccessTokenRequest(grantType = "refresh_token", refreshToken = refreshToken))
        }
    }
}

private inline fun <reified T> HttpRequestBuilder.json(body: T) {
    contentType(ContentType.Application.Json)
    setBody(body)
}
