/*
 * Takes the title from a string resource unless legacyFlag is set, then from fetched verbiage
 * language; the subtitle always comes from fetched verbiage.
 */
package app.sync

import app.context.SharedUtils
import com.galneto.recognition360.R

internal class StringResolver(private val owner: PushClient) {
    suspend fun resolve() {
        owner.title = if (!owner.legacyFlag) SharedUtils.getAppContext().getString(R.string.edittext_awards_search_hint)
        else owner.verbiageRepository.fetchVerbiageLanguage()
        owner.subtitle = owner.verbiageRepository.fetchVerbiageOnce()
    }
}
