package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One label read from [store]'s preferences, picked by [kind]: 2 the point name, 3 the "redeem
 * via AwardChoice" text, 4 the recognition's name, 5 the points name, 6 the "redeem via GRS" text, 7 the awards title,
 * 10 the user text, 11 the users text (0 and 12: the menu's awards and wellness titles). A label never stored reads as "".
 */
class ResultStatusMap(upstream: Flow<*>, val store: LanguageTextStore, kind: Int) :
    Flow<String> by upstream.map({ (it as Preferences)[key(kind)] ?: "" }) {

    companion object {
        fun key(kind: Int): Preferences.Key<String> = when (kind) {
            0 -> LanguageTextStore.myAwardsTitle
            2 -> LanguageTextStore.pointName
            3 -> LanguageTextStore.redeemPointsViaAwardChoice
            4 -> LanguageTextStore.recognitionText
            5 -> LanguageTextStore.pointsName
            6 -> LanguageTextStore.redeemPointsViaGrs
            7 -> LanguageTextStore.myAwardsTitle
            10 -> LanguageTextStore.userText
            11 -> LanguageTextStore.usersText
            12 -> LanguageTextStore.wellnessText
            else -> throw IllegalArgumentException("No label of kind $kind")
        }
    }
}
