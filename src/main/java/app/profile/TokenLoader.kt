/*
 * Reads the language store's entry for key 1 once via LanguageTextQuery and stores it as the log
 * store's token.
 */
package app.profile

import app.settings.LanguageTextQuery
import kotlinx.coroutines.flow.first

class TokenLoader(private val host: LogStore) {
    suspend fun load() {
        val ds = host.verbiageRepository.languageStore.getDataStore(host.verbiageRepository.languageStore.context)
        host.token = LanguageTextQuery(ds.data, host.verbiageRepository.languageStore, 1).first()
    }
}
