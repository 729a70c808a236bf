package app.api

import app.awards.Award
import app.attachment.StickerItem
import app.awards.AwardItem
import app.communications.requests.NotificationUserRequest
import app.content2.ContentFaq
import app.context.SharedUtils
import app.errors.UploadException
import app.model.CompanyLookUp
import app.model.PointsHistoryItem
import app.model.UpcomingMilestone
import app.model2.WallPost
import app.model2.UserDto
import app.model2.WallPostComment
import app.points.PointsUserFunding
import app.settings.SettingsRequest
import app.settings2.MobileSupportedVersions
import app.settings2.SettingsFeatureSetting
import app.settings2.SettingsVerbiage
import app.state.RequestStatus
import app.state2.HttpState
import app.tenor.response.CategoriesResponse
import app.tenor.response.GifApiResponse
import app.http.requests.GetUpcomingMilestonesRequest
import app.uploads.AnnouncementRequest
import app.user.Image
import app.users.requests.SearchForCompanyPagedRequest
import app.users.requests.UserAccessSendCodeRequest
import app.users.requests.UserAccessTokenRequest
import app.users.requests.WallPostRequest
import communications.CommunicationsNotification
import communications.NotificationCategoryViewModel
import communications.NotificationSettingTypeAndValues
import http.requests.wall.GetWallPostsRequest
import http.requests.wall.InsertCommentRequest
import http.requests.wall.WallPostCreationRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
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
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import orders.OrderDetails
import orders.OrderHolder
import points.ByCompanyRequest
import points.PointsHistoryRequest
import recognition.Recognition
import recognition.GiveRecognitionModel
import requests.PagedListRequest
import java.io.File
import java.net.URLConnection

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

    /**
     * New tokens for [refreshToken], [payload] (SharedUtils.getTokenPayload) as the bearer. Throws
     * UploadException when the server refuses the session (401), IllegalStateException on another
     * non-2xx status.
     */
    /** Renews the session from the stored access [token] and [refreshToken]. */
    suspend fun refreshToken(token: String, refreshToken: String): UserDto =
        refreshAccessToken(SharedUtils.getTokenPayload(token), refreshToken)

    suspend fun refreshAccessToken(payload: String, refreshToken: String): UserDto {
        val response = requestTokens(client, payload, refreshToken) { noTokenRefresh() }
        if (response.status == HttpStatusCode.Unauthorized) throw UploadException("The session was refused. HTTP: 401")
        return response.valueOrThrow("refresh the access token")
    }

    /** Signs in with the code e-mailed to [email]; SUCCESS carries the UserDto. */
    suspend fun loginWithEmailCode(email: String, code: String): HttpState =
        client.post(ApiPaths.USERS + ApiPaths.ACCESS_TOKEN) {
            noTokenRefresh()
            json(UserAccessTokenRequest(grantType = "email_code", username = email, code = code))
        }.state<UserDto>("sign in with the e-mail code")

    /** Signs in to the company [userId] names with a user name or e-mail and a password; SUCCESS carries the UserDto. */
    suspend fun loginWithPassword(userId: String, email: String, password: String): HttpState =
        client.post(ApiPaths.USERS + ApiPaths.ACCESS_TOKEN) {
            noTokenRefresh()
            parameter("companyIdentifier", userId)
            json(UserAccessTokenRequest(grantType = "password", username = email, password = password))
        }.state<UserDto>("sign in with the password")

    /** Sign-in's company lookup (no session yet): SUCCESS carries the matching CompanyLookUp list. */
    suspend fun searchForCompanyPaged(request: SearchForCompanyPagedRequest): HttpState =
        client.post(ApiPaths.USERS + ApiPaths.SEARCH_COMPANIES) {
            noTokenRefresh()
            json(request)
        }.state<List<CompanyLookUp>>("find the companies")

    /** Sends the photo for the user of [accessToken]; the answer lists the stored sizes. */
    suspend fun uploadProfileImage(accessToken: String, file: File): HttpState {
        val mimeType = URLConnection.guessContentTypeFromName(file.name) ?: "image/jpeg"
        val response = client.submitFormWithBinaryData(
            ApiPaths.USERS + ApiPaths.PROFILE_IMAGE,
            formData {
                append("userGuid", SharedUtils.getUserGuid(accessToken))
                append("file", file.readBytes(), fileHeaders(mimeType, file.name))
            },
        )
        return response.state<List<Image>>("upload the profile image")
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

    /** The company's settings; throws on a non-2xx status. */
    suspend fun getCompanySettings(): List<SettingsFeatureSetting> =
        client.get(ApiPaths.CONTENT + ApiPaths.COMPANY_SETTINGS).valueOrThrow("get the company settings")

    /** The company's labels; throws on a non-2xx status. */
    suspend fun getVerbiage(): List<SettingsVerbiage> =
        client.get(ApiPaths.CONTENT + ApiPaths.VERBIAGE).valueOrThrow("get the verbiage")

    suspend fun getFaqs(request: SettingsRequest): HttpState =
        client.post(ApiPaths.CONTENT + ApiPaths.FAQS) { json(request) }.state<List<ContentFaq>>("get the FAQ")

    /** Stores the request's files; SUCCESS carries a StickerItem (url, file name) for each. */
    suspend fun uploadFiles(request: AnnouncementRequest): HttpState {
        val response = client.submitFormWithBinaryData(
            ApiPaths.CONTENT + ApiPaths.UPLOAD_FILES,
            formData {
                for (part in request.mediaParts) append("files", part.fileBytes, fileHeaders(part.mimeType, part.filename))
                append("appName", request.appName)
                if (request.description.isNotEmpty()) append("description", request.description)
                if (request.referenceId.isNotEmpty()) append("referenceId", request.referenceId)
            },
        )
        return response.state<List<StickerItem>>("upload the files")
    }

    /** As uploadFiles, with SUCCESS carrying only the stored files' URLs. */
    suspend fun uploadMedia(request: AnnouncementRequest): HttpState {
        val state = uploadFiles(request)
        if (state.status != RequestStatus.SUCCESS) return state
        return HttpState(RequestStatus.SUCCESS, content = (state.data as List<*>).map { (it as StickerItem).url })
    }

    // ---- wall service

    /** One page of the feed; throws on a non-2xx status. */
    suspend fun getWallPosts(request: GetWallPostsRequest): List<WallPost> =
        client.post(ApiPaths.WALL + ApiPaths.WALL_POSTS) { json(request) }.valueOrThrow("get the wall posts")

    /** One page of the active announcements; throws on a non-2xx status. */
    suspend fun getActiveAnnouncements(request: GetWallPostsRequest): List<WallPost> =
        client.post(ApiPaths.WALL + ApiPaths.ACTIVE_ANNOUNCEMENTS) { json(request) }
            .valueOrThrow("get the active announcements")

    suspend fun getWallPost(wallPostGuid: String): HttpState =
        client.get(ApiPaths.WALL + ApiPaths.WALL_POST + wallPostGuid).state<WallPost>("get the wall post")

    /** The post [request] names, with the fields it lists. */
    suspend fun getWallPost(request: WallPostRequest): HttpState =
        client.post(ApiPaths.WALL + ApiPaths.WALL_POST_QUERY) { json(request) }.state<WallPost>("get the wall post")

    suspend fun createWallPost(request: WallPostCreationRequest): HttpState =
        client.post(ApiPaths.WALL + ApiPaths.CREATE_WALL_POST) { json(request) }.doneState("create the wall post")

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

    /** Adds [comment] to the post, under [parentCommentGuid] when it is not empty. */
    suspend fun addComment(wallPostGuid: String, parentCommentGuid: String, comment: WallPostComment): HttpState {
        val response = client.post(ApiPaths.WALL + ApiPaths.ADD_COMMENT) {
            parameter("wallPostGuid", wallPostGuid)
            if (parentCommentGuid.isNotEmpty()) parameter("parentCommentGuid", parentCommentGuid)
            json(InsertCommentRequest(comment))
        }
        return response.state<WallPostComment>("add the comment")
    }

    // ---- communications service

    /** One page of the user's notifications; throws on a non-2xx status. */
    suspend fun getNotifications(request: NotificationUserRequest): List<CommunicationsNotification> =
        client.post(ApiPaths.COMMUNICATIONS + ApiPaths.NOTIFICATIONS) { json(request) }
            .valueOrThrow("get the notifications")

    suspend fun getNotificationMessage(messageId: String): HttpState =
        client.get(ApiPaths.COMMUNICATIONS + ApiPaths.NOTIFICATION_MESSAGE + messageId)
            .state<CommunicationsNotification>("get the notification")

    /** True when the server marked every notification read. */
    suspend fun markAllNotificationsRead(): Boolean =
        client.post(ApiPaths.COMMUNICATIONS + ApiPaths.MARK_ALL_READ).status.isSuccess()

    /** The user's notification settings, by category. */
    suspend fun getNotificationSettings(): HttpState =
        client.get(ApiPaths.COMMUNICATIONS + ApiPaths.NOTIFICATION_SETTINGS)
            .state<List<NotificationCategoryViewModel>>("get the notification settings")

    suspend fun saveNotificationSettings(settings: Array<NotificationSettingTypeAndValues>): HttpState {
        val response = client.post(ApiPaths.COMMUNICATIONS + ApiPaths.NOTIFICATION_SETTINGS) {
            json(settings.toList())
        }
        return response.doneState("save the notification settings")
    }

    // ---- awards service

    /** One page of the user's awards; throws on a non-2xx status. */
    suspend fun getPagedAwards(request: PagedListRequest): List<Award> =
        client.post(ApiPaths.AWARDS + ApiPaths.PAGED_AWARDS) { json(request) }.valueOrThrow("get the awards")

    /** The user's awards in one state, for example "Redeemed". */
    suspend fun getAwards(filter: String): HttpState =
        client.get(ApiPaths.AWARDS + ApiPaths.AWARDS_BY_STATUS) { parameter("filter", filter) }
            .state<List<Award>>("get the awards")

    suspend fun getAwardItems(): HttpState =
        client.get(ApiPaths.AWARDS + ApiPaths.AWARD_ITEMS).state<List<AwardItem>>("get the award items")

    suspend fun getUnredeemedAwardCount(): HttpState =
        client.get(ApiPaths.AWARDS + ApiPaths.UNREDEEMED_AWARD_COUNT).state<Long>("count the unredeemed awards")

    suspend fun getOrders(): HttpState =
        client.get(ApiPaths.AWARDS + ApiPaths.ORDERS).state<List<OrderHolder>>("get the orders")

    /** One order line's details (product, status, shipping), by the order's batch type and line id. */
    suspend fun getOrderDetails(orderType: String, lineId: String): HttpState =
        client.get(ApiPaths.AWARDS + ApiPaths.ORDER_DETAILS) {
            parameter("orderType", orderType)
            parameter("lineId", lineId)
        }.state<OrderDetails>("get the order details")

    suspend fun getUpcomingMilestones(limit: Int): HttpState {
        val response = client.post(ApiPaths.AWARDS + ApiPaths.UPCOMING_MILESTONES) {
            json(GetUpcomingMilestonesRequest(limit))
        }
        return response.state<List<UpcomingMilestone>>("get the upcoming milestones")
    }

    // ---- points service

    suspend fun getUserPointsData(): HttpState =
        client.get(ApiPaths.POINTS + ApiPaths.USER_POINTS).state<PointsUserFunding>("get the points data")

    suspend fun checkPointsEnabled(request: ByCompanyRequest): HttpState =
        client.post(ApiPaths.POINTS + ApiPaths.POINTS_ENABLED) { json(request) }.state<Boolean>("check points")

    /** One page of the points history; throws on a non-2xx status. */
    suspend fun getPointLogEntries(request: PointsHistoryRequest): List<PointsHistoryItem> =
        client.post(ApiPaths.POINTS + ApiPaths.POINT_LOG) { json(request) }.valueOrThrow("get the points history")

    // ---- recognition service

    suspend fun getRecognitionModel(): HttpState =
        client.get(ApiPaths.RECOGNITION + ApiPaths.RECOGNITION_MODEL).state<GiveRecognitionModel>("get the recognition model")

    suspend fun createRecognition(recognition: Recognition): HttpState =
        client.post(ApiPaths.RECOGNITION + ApiPaths.CREATE_RECOGNITION) { json(recognition) }
            .doneState("create the recognition")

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

    suspend fun getTrendingGifs(country: String, locale: String, limit: Int): HttpState =
        gifs(ApiPaths.GIF_TRENDING, null, country, locale, limit)

    suspend fun searchGifs(term: String, country: String, locale: String, limit: Int): HttpState =
        gifs(ApiPaths.GIF_SEARCH, term, country, locale, limit)

    private suspend fun gifs(path: String, term: String?, country: String, locale: String, limit: Int): HttpState {
        val response = client.get(ApiPaths.GIFS + path) {
            term?.let { parameter("q", it) }
            parameter("country", country)
            parameter("locale", locale)
            parameter("limit", limit)
        }
        if (!response.status.isSuccess()) return response.errorState("get the GIFs")
        // An empty result list is EMPTY, as UserApiClient does with empty pages.
        val results = response.body<GifApiResponse>().results
        return if (results.isEmpty()) HttpState(RequestStatus.EMPTY) else HttpState(RequestStatus.SUCCESS, content = results)
    }

    // ---- the shape every call shares

    private fun fileHeaders(mimeType: String, fileName: String) = Headers.build {
        append(HttpHeaders.ContentType, mimeType)
        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
    }

    /** A refused token request goes back as it came: the client's 401 handling sends no refresh for it. */
    private fun HttpRequestBuilder.noTokenRefresh() = attributes.put(Auth.AuthCircuitBreaker, Unit)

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
