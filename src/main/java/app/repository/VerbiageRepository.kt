package app.repository

import app.context.SharedUtils
import app.data.LanguageVerbiageDataStore
import app.flow.awaitFirst
import app.model.LanguageVerbiage
import app.settings.ClearVerbiageLambda
import app.settings.LanguageTextStore
import app.settings.ResultStatusMap
import app.settings.UpdateVerbiageLambda
import app.storage.BackingStore
import app.storage.WrappedStore

/**
 * Every call casts the injected store to LanguageTextStore; any other implementation throws
 * ClassCastException.
 */
class VerbiageRepository(private val languageVerbiageDataStore: LanguageVerbiageDataStore) {

    suspend fun clearVerbiage() {
        val store = languageVerbiageDataStore as LanguageTextStore
        SharedUtils.edit(store.dataStore(store.context), ClearVerbiageLambda(2, null))
    }

    suspend fun fetchVerbiage() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        // Assumes dataStore returns a WrappedStore over a BackingStore; any other shape throws.
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        // Unlike ConfigRequest, ResultStatusMap also receives the store itself. The fetch methods
        // differ only in the final argument: 2, 3, 5, 6, 7, 10 or 11.
        awaitFirst(ResultStatusMap(data, store, 2))
    }

    suspend fun fetchVerbiageList() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        awaitFirst(ResultStatusMap(data, store, 3))
    }

    suspend fun fetchVerbiageOnce() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        awaitFirst(ResultStatusMap(data, store, 5))
    }

    suspend fun fetchVerbiageMap() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        awaitFirst(ResultStatusMap(data, store, 6))
    }

    suspend fun fetchVerbiageLanguage() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        awaitFirst(ResultStatusMap(data, store, 7))
    }

    suspend fun fetchVerbiageCount() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        awaitFirst(ResultStatusMap(data, store, 10))
    }

    suspend fun fetchVerbiageKeys() = run {
        val store = languageVerbiageDataStore as LanguageTextStore
        val data = ((store.dataStore(store.context) as WrappedStore).delegate as BackingStore).data
        awaitFirst(ResultStatusMap(data, store, 11))
    }

    suspend fun updateVerbiage(verbiage: LanguageVerbiage) {
        val store = languageVerbiageDataStore as LanguageTextStore
        SharedUtils.edit(store.dataStore(store.context), UpdateVerbiageLambda(verbiage, null))
    }
}
