/*
 * Edits that write into whichever settings store's MutablePreferences they are run on. Three clear
 * that whole store, three copy a model's fields into fixed keys, and the rest set a single key
 * each. Each class keeps its input in a field and does all its work in invoke, so the store it
 * changes depends only on which store's edit call runs it. Keys that an edit does not set keep
 * their old values.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.model.AppSettings
import app.model.Company
import app.model.LanguageVerbiage
import kotlin.coroutines.Continuation

// The edits that run on the settings stores (through SharedUtils.edit). Each is built as the
// compiled suspend lambdas it stands for were: with its value (for a clear or a fixed edit, the
// lambda's arity) and the completion, which every caller passes as null.

/** Empties the company store. */
class ClearCompanyLambda(val arity: Int, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    /**
     * clear() removes every key of the store it is given. The three clear classes have the same
     * body, so which store gets emptied depends only on the caller.
     */
    override suspend fun invoke(prefs: MutablePreferences) = prefs.clear()
}

/** Empties the company settings store. */
class ClearSettingsLambda(val arity: Int, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) = prefs.clear()
}

/** Empties the labels store. */
class ClearVerbiageLambda(val arity: Int, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) = prefs.clear()
}

/**
 * Overwrites the five company keys on every run; any other key in the store stays as it was.
 */
class UpdateCompanyLambda(val company: Company, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[CompanyStore.companyIdentifier] = company.companyIdentifier
        prefs[CompanyStore.companyGuid] = company.guid
        prefs[CompanyStore.companyName] = company.name
        // Features are stored as one comma-joined string, which ConfigRequest kind 0 splits back
        // on commas, dropping empty pieces. For example, ["A","B"] is stored as "A,B", and an
        // empty list is stored as "", which reads back as an empty list.
        prefs[CompanyStore.companyFeatures] = company.features.joinToString(",")
        prefs[CompanyStore.companyVersion] = company.version
    }
}

/**
 * Overwrites the nine company-setting keys. ConfigRequest falls back to its defaults ("localhost",
 * 250, "AwardChoice", 0, false) only for keys that were never written.
 */
class UpdateSettingsLambda(val settings: AppSettings, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[CompanySettingsStore.areBirthdaysEnabled] = settings.areBirthdaysEnabled
        prefs[CompanySettingsStore.domain] = settings.domain
        prefs[CompanySettingsStore.isMobileAppEnabled] = settings.isMobileAppEnabled
        prefs[CompanySettingsStore.isSiteForwarding] = settings.isSiteForwarding
        prefs[CompanySettingsStore.userWallDisplayFlags] = settings.userWallDisplayFlags
        prefs[CompanySettingsStore.pointsRedemptionPlatform] = settings.pointsRedemptionPlatform
        prefs[CompanySettingsStore.maxAnnouncementCharacterLimit] = settings.maxAnnouncementCharacterLimit
        prefs[CompanySettingsStore.gifContentFilter] = settings.gifContentFilter
        prefs[CompanySettingsStore.earnPoints] = settings.earnPoints
    }
}

/**
 * Copies fifteen labels into the labels store. ResultStatusMap reads these keys back and returns
 * "" for any key that was never stored.
 */
class UpdateVerbiageLambda(val verbiage: LanguageVerbiage, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The recognition label key takes giveAWowText, so ResultStatusMap kind 4 returns that
        // text.
        prefs[LanguageTextStore.recognitionText] = verbiage.giveAWowText
        prefs[LanguageTextStore.userText] = verbiage.userText
        prefs[LanguageTextStore.usersText] = verbiage.usersText
        prefs[LanguageTextStore.pointName] = verbiage.pointName
        prefs[LanguageTextStore.pointsName] = verbiage.pointsName
        prefs[LanguageTextStore.upcomingMilestonesTitle] = verbiage.upcomingMilestonesTitle
        prefs[LanguageTextStore.upcomingBirthdaysTitle] = verbiage.upcomingBirthdaysTitle
        // wellnessText takes wellnessTitle, and ResultStatusMap kind 12 reads it back as the
        // menu's wellness title.
        prefs[LanguageTextStore.wellnessText] = verbiage.wellnessTitle
        prefs[LanguageTextStore.myAwardsTitle] = verbiage.myAwardsTitle
        prefs[LanguageTextStore.myWallTitle] = verbiage.myWallTitle
        prefs[LanguageTextStore.notificationTitle] = verbiage.notificationTitle
        prefs[LanguageTextStore.logoutTitle] = verbiage.logoutTitle
        prefs[LanguageTextStore.recognitionStoryPromptText] = verbiage.recognitionStoryPromptText
        prefs[LanguageTextStore.redeemPointsViaAwardChoice] = verbiage.redeemPointsViaAwardChoice
        prefs[LanguageTextStore.redeemPointsViaGrs] = verbiage.redeemPointsViaGrs
    }
}

/**
 * Sets only the app key; the app id and every other key keep their values.
 */
class SetMobileAppKeyLambda(val key: String, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[MobileAppSettingsStore.mobileAppKey] = key
    }
}

/**
 * Sets only the app id; the app key and every other key keep their values.
 */
class SetMobileAppIdLambda(val id: String, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[MobileAppSettingsStore.mobileAppId] = id
    }
}

/** Records that the EULA was accepted. */
class SettingsEditAction(val arity: Int, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    /**
     * Always writes true. No edit in this file sets it back to false, and ConfigRequest kind 7
     * reads a missing key as false.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[MobileAppSettingsStore.acceptedEula] = true
    }
}

/** Records whether the user lets analytics identify them. */
class UpdateUserFlagAction(val identified: Boolean, val completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    /**
     * Stores the flag exactly as given, so a false choice is recorded as well.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[MobileAppSettingsStore.allowAnalytics] = identified
    }
}
