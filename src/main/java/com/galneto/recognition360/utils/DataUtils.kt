package com.galneto.recognition360.utils

import android.content.Context
import com.galneto.recognition360.App

/** Keeps small values in the app's shared preferences. */
object DataUtils {
    const val PREFS_NAME = "app_prefs"

    fun saveToPrefs(key: String, value: Boolean) {
        App.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }
}
