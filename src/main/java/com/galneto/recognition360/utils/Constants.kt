package com.galneto.recognition360.utils

/** Keys of the values the onboarding screens keep. */
object Constants {
    object PrefKeys {
        const val DARK_MODE_KEY = "DARK_MODE"
    }
}
