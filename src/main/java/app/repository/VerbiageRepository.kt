/*
 * Reads and writes language labels in the DataStore of the injected config, which every method
 * casts to LanguageTextStore. Each fetch awaits the first value of a ResultStatusMap built over
 * the store's data flow and the store itself, the fetches differing only in the number they pass.
 * Clearing and updating run an edit lambda through SharedUtils.edit. store and languageStore
 * return the same cast object.
 */
package app.repository

import app.context.SharedUtils
import app.config.LanguageTextConfig as LanguageVerbiageDataStore
import app.flow.awaitFirst
import app.model.LanguageVerbiage
import app.settings.ClearVerbiageLambda
import app.settings.LanguageTextStore
import app.settings.ResultStatusMap
import app.settings.UpdateVerbiageLambda

class VerbiageRepository(private val languageVerbiageDataStore: LanguageVerbiageDataStore) {
    /** The labels' store, for the jobs that read a label by kind. */
    val store: LanguageTextStore get() = languageVerbiageDataStore as LanguageTextStore
    val languageStore: LanguageTextStore get() = store


    suspend fun clearVerbiage() {
        val store = languageVerbiageDataStore as LanguageTextStore
        SharedUtils.edit(store.dataStore(store.context), ClearVerbiageLambda(2, null))
    }

    suspend fun fetchVerbiage(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 2))
    }

    /** The shop's two redeem labels ("RedeemAc", "RedeemGrs"). */
    suspend fun fetchRedeemAc(): String = fetchVerbiageList()
    /**
     * Returns exactly what fetchVerbiageMap returns, just as fetchRedeemAc returns what
     * fetchVerbiageList does.
     */
    suspend fun fetchRedeemGrs(): String = fetchVerbiageMap()

    suspend fun fetchVerbiageList(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 3))
    }

    /**
     * Like every fetch here it reads only the first value of the flow, so later changes to the
     * labels are not seen by this call.
     */
    suspend fun fetchVerbiageOnce(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 5))
    }

    suspend fun fetchVerbiageMap(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 6))
    }

    suspend fun fetchVerbiageLanguage(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 7))
    }

    /**
     * Same pattern as the other fetches, with the data flow passed inline instead of through a
     * local.
     */
    suspend fun fetchRecognitionText(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        awaitFirst(ResultStatusMap(store.dataStore(store.context).data, store, 4))
    }

    suspend fun fetchVerbiageCount(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 10))
    }

    suspend fun fetchVerbiageKeys(): String = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = store.dataStore(store.context).data
        awaitFirst(ResultStatusMap(data, store, 11))
    }

    /**
     * The whole LanguageVerbiage goes into the lambda and is written in one edit call.
     */
    suspend fun updateVerbiage(verbiage: LanguageVerbiage) {
        val store = languageVerbiageDataStore as LanguageTextStore
        SharedUtils.edit(store.dataStore(store.context), UpdateVerbiageLambda(verbiage, null))
    }
}
