package app.feed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceInflater
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import app.context.toLanguageName
import app.profile.SettingsViewModel3
import app.support.sendSupportEmail
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.LanguageSettingActivity

class SettingsFragment : PreferenceFragmentCompat() {
    private val settingsViewModel by viewModels<SettingsViewModel3>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val preferenceManager = preferenceManager
            ?: throw RuntimeException("This should be called after super.onCreate.")
        val c: Context = requireContext()
        preferenceManager.e = true
        val inflater = PreferenceInflater(c, preferenceManager)
        val xmlRes: Int = R.xml.preferences
        val xmlParser = c.resources.getXml(xmlRes)
        val group: PreferenceGroup
        // The finally block closes the parser even when inflation throws.
        try {
            group = inflater.c(xmlParser)
        } finally {
            xmlParser.close()
        }
        // This cast throws ClassCastException if the XML root is not a PreferenceScreen.
        val root = group as PreferenceScreen
        root.k(preferenceManager)
        val editor = preferenceManager.d
        editor?.apply()

        preferenceManager.e = false
        val screen: PreferenceScreen
        // A non-null rootKey must name a PreferenceScreen inside the inflated tree, or require
        // throws IllegalArgumentException.
        if (rootKey != null) {
            val preference: Preference? = root.y(rootKey)
            require(preference is PreferenceScreen) { "Preference object with key $rootKey is not a PreferenceScreen" }

            screen = preference
        } else {
            screen = root
        }

        val oldRoot = preferenceManager.g
        // Nothing is swapped or posted when the chosen screen is already the current one.
        if (screen !== oldRoot) {
            oldRoot?.n()
            preferenceManager.g = screen
            this.e = true
            if (f_2) {
                val h: Handler = h
                // The hasMessages check keeps at most one message 1 queued, however often this
                // runs.
                if (!h.hasMessages(1)) {
                    h.obtainMessage(1).sendToTarget()
                }
            }
        }
        // B returns null for keys missing from the XML, and the ?. calls below then skip that
        // preference.
        val darkModeAppearance = B("dark_mode") as ListPreference?
        val allowPersonalAnalytics =
            B("allow_app_analytics") as SwitchPreferenceCompat?
        val appVersion = B("app_version")
        val appLanguage = B("language_code")

        darkModeAppearance?.f = this
        darkModeAppearance?.A(settingsViewModel.themeName)

        appLanguage?.v(settingsViewModel.token.toLanguageName())

        allowPersonalAnalytics?.f = this
        allowPersonalAnalytics?.y(settingsViewModel.isFirstLaunch)

        if (appVersion != null) {
            val appContext = App.appContext
            // Looking up the app's own package, which is always installed, so
            // NameNotFoundException is not expected here.
            val versionName: String = App.appContext.packageManager
                .getPackageInfo(appContext.packageName, PackageManager.GET_META_DATA).versionName
            appVersion.v(versionName)
        }
    }

    /**
     * Returns true for every key, unlisted ones included.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val uri: Uri
        val intent: Intent
        when (preference.key) {
            "app_privacy_policy" -> {
                uri = "https://www.vendor.example/privacy-policy/".toUri()
                intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                App.appContext.startActivity(intent)
                return true
            }
            "app_eula" -> {
                uri = "https://www.vendor.example/eula/".toUri()
                intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = uri
                App.appContext.startActivity(intent)
                return true
            }
            "app_support" -> {
                sendSupportEmail()
                return true
            }

            "language_code" -> {
                val intent = Intent(
                    App.appContext,
                    LanguageSettingActivity::class.java
                )
                // Started from the fragment, so the language screen opens in the current task
                // without NEW_TASK.
                startActivity(intent)
                return true
            }
        }
        return true
    }
}
