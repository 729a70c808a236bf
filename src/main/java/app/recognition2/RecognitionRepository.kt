/*
 * Loads app-level data from two API clients: a minimum-version check, company settings, UI labels
 * and the company profile. Settings and labels each start from hard-coded defaults. Every value
 * the server returns for a key overrides its default, and absent keys leave the default in place.
 * Settings are looked up under a fixed environment, while labels use the one the caller passes.
 * Labels are stripped of HTML through clean before storing, and loadUserProfile refuses an
 * inactive company by throwing.
 */
package app.recognition2

import app.api.ApiRepository
import app.api.UserApiClient
import app.model.AppSettings
import app.model.Company
import app.model.LanguageVerbiage
import app.settings2.MobileSupportedVersions
import app.util.NumberFormatter
import app.exceptions.NetworkException

class RecognitionRepository(
    private val api: ApiRepository,
    private val dataSource: UserApiClient
) {

    // True when the server's minimum supported version is above 2024111515;
    // the version is only read for the response status with ordinal 1.
    suspend fun checkAppVersion(): Boolean {
        val response = api.getMobileSupportedVersions()
        return when (response.status.ordinal) {
            // The comparison is strict and numeric. A minSupportedVersion of "2024111516" gives
            // true, "2024111515" gives false, and null data gives false.
            1 -> (response.data as MobileSupportedVersions?)?.let { it.minSupportedVersion.toInt() > 2024111515 } ?: false
            else -> false
        }
    }

    suspend fun loadSiteSettings(): AppSettings {
        // These defaults survive for any key the server does not return. 0x2D is 45 in decimal.
        val settings = AppSettings(
            areBirthdaysEnabled = false,
            domain = "localhost",
            isMobileAppEnabled = true,
            isSiteForwarding = false,
            userWallDisplayFlags = 0x2D,
            pointsRedemptionPlatform = "AwardChoice",
            maxAnnouncementCharacterLimit = 250,
            gifContentFilter = "high"
        )
        // Settings are always looked up under "Production", whatever environment loadLabels is
        // given.
        val env = "Production"
        val list = api.getCompanySettings()

        val birthdays = NumberFormatter.findSetting("AreBirthdaysEnabled", env, list)
        val domain = NumberFormatter.findSetting("Domain", env, list)
        val mobile = NumberFormatter.findSetting("IsMobileAppEnabled", env, list)
        val forwarding = NumberFormatter.findSetting("IsSiteForwarding", env, list)
        val wall = NumberFormatter.findSetting("UserWallDisplayFlags", env, list)
        val redeemPlt = NumberFormatter.findSetting("PointsRedemptionPlatform", env, list)
        val maxChars = NumberFormatter.findSetting("MaxAnnouncementCharacterLimit", env, list)
        val gifFilter = NumberFormatter.findSetting("GifContentFilter", env, list)
        val earnPoints = NumberFormatter.findSetting("EarnPoints", env, list)

        // Kotlin's toBoolean is true only for "true" in any letter case. For example, "TRUE" gives
        // true, while "1" or "yes" give false.
        birthdays?.let { settings.areBirthdaysEnabled = it.value.toBoolean() }
        domain?.let { settings.domain = it.value }
        mobile?.let { settings.isMobileAppEnabled = it.value.toBoolean() }
        forwarding?.let { settings.isSiteForwarding = it.value.toBoolean() }
        // The integer settings must be decimal text; toInt throws on anything else, and that ends
        // the whole load.
        wall?.let { settings.userWallDisplayFlags = it.value.toInt() }
        redeemPlt?.let { settings.pointsRedemptionPlatform = it.value }
        maxChars?.let { settings.maxAnnouncementCharacterLimit = it.value.toInt() }
        gifFilter?.let { settings.gifContentFilter = it.value }
        // earnPoints is not given in the constructor call above. Without a server value, it keeps
        // whatever AppSettings itself assigns.
        earnPoints?.let { settings.earnPoints = it.value.toBoolean() }

        return settings
    }

    suspend fun loadLabels(env: String): LanguageVerbiage {
        // These defaults fill every label field the server leaves out.
        val verbiage = LanguageVerbiage(
            giveAWowText = "Give a WOW!",
            userText = "user",
            usersText = "users",
            pointName = "Point",
            pointsName = "Points",
            upcomingMilestonesTitle = "Upcoming Milestones",
            upcomingBirthdaysTitle = "Upcoming Birthdays",
            wellnessTitle = "Wellness",
            myAwardsTitle = "My Awards",
            notificationTitle = "Notifications",
            myWallTitle = "My Wall",
            logoutTitle = "Logout",
            recognitionStoryPromptText = "Tell us your recognition story",
            redeemPointsViaAwardChoice = "Redeem Points",
            redeemPointsViaGrs = "Redeem Points"
        )

        val list = api.getVerbiage()
        // Server keys do not always match field names. For example, "RecognitionButtonText" fills
        // giveAWowText and "InboxTitle" fills notificationTitle.
        val give = NumberFormatter.findLabel("RecognitionButtonText", env, list)
        val user = NumberFormatter.findLabel("GiveRecognitionUserText", env, list)
        val users = NumberFormatter.findLabel("GiveRecognitionUsersText", env, list)
        val point = NumberFormatter.findLabel("PointName", env, list)
        val points = NumberFormatter.findLabel("PointsName", env, list)
        val milestones = NumberFormatter.findLabel("UpcomingMilestonesSectionTitle", env, list)
        val birthdays = NumberFormatter.findLabel("BirthdaysTitle", env, list)
        val wellness = NumberFormatter.findLabel("WellnessLinkText", env, list)
        val awards = NumberFormatter.findLabel("MyAwardsTitle", env, list)
        val notifications = NumberFormatter.findLabel("InboxTitle", env, list)
        val wall = NumberFormatter.findLabel("MyWallTitle", env, list)
        val logout = NumberFormatter.findLabel("LogoutTitle", env, list)
        val story = NumberFormatter.findLabel("RecognitionStoryPromptText", env, list)
        val redeemAc = NumberFormatter.findLabel("RedeemPointsViaAwardChoice", env, list)
        val redeemGrs = NumberFormatter.findLabel("RedeemPointsViaGrs", env, list)

        // Every server label passes through clean before it is stored, so tags and &nbsp; never
        // reach these fields.
        give?.let { verbiage.giveAWowText = clean(it) }
        user?.let { verbiage.userText = clean(it) }
        users?.let { verbiage.usersText = clean(it) }
        point?.let { verbiage.pointName = clean(it) }
        points?.let { verbiage.pointsName = clean(it) }
        milestones?.let { verbiage.upcomingMilestonesTitle = clean(it) }
        birthdays?.let { verbiage.upcomingBirthdaysTitle = clean(it) }
        wellness?.let { verbiage.wellnessTitle = clean(it) }
        awards?.let { verbiage.myAwardsTitle = clean(it) }
        notifications?.let { verbiage.notificationTitle = clean(it) }
        wall?.let { verbiage.myWallTitle = clean(it) }
        logout?.let { verbiage.logoutTitle = clean(it) }
        story?.let { verbiage.recognitionStoryPromptText = clean(it) }
        redeemAc?.let { verbiage.redeemPointsViaAwardChoice = clean(it) }
        redeemGrs?.let { verbiage.redeemPointsViaGrs = clean(it) }

        return verbiage
    }

    suspend fun loadUserProfile(): Company {
        // Only the exact, case-sensitive status "Inactive" throws; any other status, including
        // null, builds a Company. The !! on companyIdentifier throws if the server omits it.
        // filterNotNull drops null entries from the feature list.
        val me = dataSource.getCompanyByIdentifier()
        return when (me.status) {
            "Inactive" -> throw NetworkException()
            else -> Company(
                companyIdentifier = me.companyIdentifier!!,
                guid = me.guid,
                name = me.name,
                features = me.features.filterNotNull(),
                version = me.version
            )
        }
    }

    // Strips HTML tags and turns non-breaking space entities into spaces.
    private fun clean(text: String): String {
        // For example, "<b>Give</b>&nbsp;now" becomes "Give now". The lazy match stops at the
        // first closing bracket, so text between tags is kept. A tag split across lines stays,
        // because . does not match a line break.
        return when {
            text.isEmpty() -> ""
            else -> text.replace("<.*?>".toRegex(), "").replace("&nbsp;", " ")
        }
    }
}
