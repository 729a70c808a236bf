package app.api

/**
 * The hosts and paths of ApiRepository's calls, in one place: the backend stand-in (stubs/) serves
 * the same paths. Each service has its own host, as UserApiClient has users.service.example; the
 * setting of ClientConfigs (app.backend.url) sends every host below to one base URL instead.
 */
object ApiPaths {
    const val USERS = "https://users.service.example"
    const val CONTENT = "https://content.service.example"
    const val WALL = "https://wall.service.example"
    const val COMMUNICATIONS = "https://communications.service.example"
    const val AWARDS = "https://awards.service.example"
    const val POINTS = "https://points.service.example"
    const val RECOGNITION = "https://recognition.service.example"
    const val GIFS = "https://gifs.service.example"

    /** Host names whose calls the backend setting redirects. */
    @JvmField
    val SERVICE_HOSTS: Set<String> =
        listOf(USERS, CONTENT, WALL, COMMUNICATIONS, AWARDS, POINTS, RECOGNITION, GIFS)
            .map { it.removePrefix("https://") }.toSet()

    // users: sign-in (one token path for refresh, e-mail code and password grants) and the photo
    const val ACCESS_TOKEN = "/users/api/access/Token"
    const val SEND_CODE = "/users/api/access/SendCode"
    const val PROFILE_IMAGE = "/users/api/UploadProfileImage"
    const val CHANGE_LANGUAGE = "/users/api/ChangePreferredLanguage/" // + language code
    const val SEARCH_COMPANIES = "/company/api/SearchForCompanyPaged"

    // content: versions, company settings, verbiage, FAQ and uploaded files
    const val SUPPORTED_VERSIONS = "/content/api/mobile/SupportedVersions"
    const val COMPANY_SETTINGS = "/content/api/settings/Company"
    const val VERBIAGE = "/content/api/settings/Verbiage"
    const val FAQS = "/content/api/Faqs"
    const val UPLOAD_FILES = "/content/api/files/Upload"

    // wall: feed, announcements, posts, reactions and comments
    const val WALL_POSTS = "/wall/api/GetWallPosts"
    const val ACTIVE_ANNOUNCEMENTS = "/wall/api/GetActiveAnnouncements"
    const val WALL_POST = "/wall/api/GetWallPost/" // + wall post guid
    const val WALL_POST_QUERY = "/wall/api/GetWallPost" // POST, a WallPostRequest
    const val CREATE_WALL_POST = "/wall/api/CreateWallPost"
    const val REACT_TO_WALL_POST = "/wall/api/ReactToWallPost"
    const val REACT_TO_COMMENT = "/wall/api/ReactToComment"
    const val ADD_COMMENT = "/wall/api/AddComment"

    // communications: notifications and their settings
    const val NOTIFICATIONS = "/communications/api/GetNotifications"
    const val NOTIFICATION_MESSAGE = "/communications/api/GetNotification/" // + message id
    const val MARK_ALL_READ = "/communications/api/MarkAllAsRead"
    const val NOTIFICATION_SETTINGS = "/communications/api/NotificationSettings"

    // awards: awards, orders and milestones
    const val PAGED_AWARDS = "/awards/api/GetPagedAwards"
    const val AWARDS_BY_STATUS = "/awards/api/GetAwards" // ?filter=
    const val AWARD_ITEMS = "/awards/api/GetAwardItems"
    const val UNREDEEMED_AWARD_COUNT = "/awards/api/GetUnredeemedAwardCount"
    const val ORDERS = "/awards/api/orders/GetOrders"
    const val ORDER_DETAILS = "/awards/api/orders/GetOrderDetails"
    const val UPCOMING_MILESTONES = "/awards/api/GetUpcomingMilestones"

    // points: balances, the company switch and the history
    const val USER_POINTS = "/points/api/GetUserPointsData"
    const val POINTS_ENABLED = "/points/api/IsPointsEnabled"
    const val POINT_LOG = "/points/api/GetPointLogEntries"

    // recognition: the give-recognition model and new recognitions
    const val RECOGNITION_MODEL = "/recognition/api/GetRecognitionModel"
    const val CREATE_RECOGNITION = "/recognition/api/CreateRecognition"

    // GIFs: categories, trending and search (?country=&locale=&limit=, search adds q=)
    const val GIF_CATEGORIES = "/gifs/api/categories"
    const val GIF_TRENDING = "/gifs/api/featured"
    const val GIF_SEARCH = "/gifs/api/search"
}
