/*
 * Inflates R.xml.preferences into a preference tree and makes it, or the screen under rootKey, the
 * manager's root for SettingsFragment. A rootKey must name a PreferenceScreen, or require throws
 * IllegalArgumentException. The root changes only when the chosen screen differs from the current
 * one.
 */
package app.feed

import android.content.Context
import android.os.Handler
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceInflater
import androidx.preference.PreferenceScreen
import com.galneto.recognition360.R

/**
 * androidx preference's setPreferencesFromResource as it was inlined into SettingsFragment. It
 * reaches the library's package-private inflater and the manager's private fields, so this file
 * stays out of the build (README); SettingsFragment calls the library's own method.
 */
internal fun SettingsFragment.inflatePreferences(rootKey: String?) {
        // This is null until super.onCreate has run, so calling earlier throws.
        val preferenceManager = preferenceManager
            ?: throw RuntimeException("This should be called after super.onCreate.")
        val c: Context = requireContext()
        preferenceManager.e = true
        val inflater = PreferenceInflater(c, preferenceManager)
        val xmlRes: Int = R.xml.preferences
        val xmlParser = c.resources.getXml(xmlRes)
        val group: PreferenceGroup
        try {
            group = inflater.c(xmlParser)
        } finally {
            // Closing in finally releases the XML parser whether or not inflation throws.
            xmlParser.close()
        }
        val root = group as PreferenceScreen
        root.k(preferenceManager)
        val editor = preferenceManager.d
        editor?.apply()

        preferenceManager.e = false
        val screen: PreferenceScreen
        if (rootKey != null) {
            val preference: Preference? = root.y(rootKey)
            // A missing key (null) or a plain preference fails this check, with the key in the
            // message.
            require(preference is PreferenceScreen) { "Preference object with key $rootKey is not a PreferenceScreen" }

            screen = preference
        } else {
            screen = root
        }

        val oldRoot = preferenceManager.g
        // The comparison is by reference, so setting the same screen again does nothing.
        if (screen !== oldRoot) {
            oldRoot?.n()
            preferenceManager.g = screen
            this.e = true
            if (f_2) {
                val h: Handler = h
                // Checking hasMessages keeps repeated calls from queueing more than one message 1.
                if (!h.hasMessages(1)) {
                    h.obtainMessage(1).sendToTarget()
                }
            }
        }
}
