/*
 * Shows the preference screen from R.xml.preferences and ties it to SettingsViewModel3. Setup
 * fills in the language summary and the app version, then sets the stored theme and analytics
 * switch once the view model's settingsLoaded job has finished. Theme and analytics changes come
 * back through onPreferenceChange. Taps on privacy policy, EULA, support and language open a
 * browser, a support email or the language activity.
 */
package app.feed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.profile.SettingsViewModel3
import app.state2.ContentHelper.sendSupportEmail
import app.profile.UserIdSyncContinuation
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.LanguageSettingActivity
import kotlinx.coroutines.launch
import locale.LocaleUtils

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {
    /**
     * The view model is created lazily, scoped to this fragment, through the factory overridden
     * below.
     */
    private val settingsViewModel by viewModels<SettingsViewModel3>()

    /** Its view models come from the app's graph, through the Hilt activity that hosts it. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // findPreference returns null for keys missing from the XML, and the ?. calls below then
        // skip that preference.
        val darkModeAppearance = findPreference<Preference>("dark_mode") as ListPreference?
        val allowPersonalAnalytics =
            findPreference<Preference>("allow_app_analytics") as SwitchPreferenceCompat?
        val appVersion = findPreference<Preference>("app_version")
        val appLanguage = findPreference<Preference>("language_code")

        darkModeAppearance?.onPreferenceChangeListener = this

        appLanguage?.summary = LocaleUtils.getLanguageName(settingsViewModel.token)

        allowPersonalAnalytics?.onPreferenceChangeListener = this
        // The stored values show once the view model has read them.
        lifecycleScope.launch {
            settingsViewModel.settingsLoaded.join()
            darkModeAppearance?.value = settingsViewModel.themeName
            // The analytics switch mirrors isFirstLaunch, and onPreferenceChange writes that same
            // field back.
            allowPersonalAnalytics?.isChecked = settingsViewModel.isFirstLaunch
        }

        // The version summary is read from the installed package info, looked up by the app
        // context's package name.
        if (appVersion != null) {
            val appContext = App.appContext
            val versionName: String = App.appContext.packageManager
                .getPackageInfo(appContext.packageName, PackageManager.GET_META_DATA).versionName
            appVersion.summary = versionName
        }
    }

    /**
     * The appearance is stored and applied at once; the analytics choice is stored and sets (or
     * clears) the user identity of analytics and Sentry.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            "dark_mode" -> {
                val theme = newValue as String
                settingsViewModel.themeName = theme
                // Only the exact values "Dark" and "Light" force a mode; any other value, for
                // example "System", follows the system setting.
                AppCompatDelegate.setDefaultNightMode(
                    when (theme) {
                        "Dark" -> AppCompatDelegate.MODE_NIGHT_YES
                        "Light" -> AppCompatDelegate.MODE_NIGHT_NO
                        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                )
                // Saving runs in the view model's scope, so it does not depend on this fragment's
                // lifecycle.
                settingsViewModel.viewModelScope.launch { settingsViewModel.localSource.saveTheme(theme) }
            }
            "allow_app_analytics" -> {
                settingsViewModel.isFirstLaunch = newValue as Boolean
                // The identity sync is tied to the fragment's lifecycle, so it is cancelled if the
                // fragment is destroyed first.
                lifecycleScope.launch { UserIdSyncContinuation(settingsViewModel, newValue)() }
            }
        }
        // Returning true for every key lets the preference keep the new value, including keys not
        // handled above.
        return true
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val uri: Uri
        val intent: Intent
        // The links set FLAG_ACTIVITY_NEW_TASK because they start from the application context,
        // which has no activity task of its own.
        when (preference.key) {
            "app_privacy_policy" -> {
                uri = "https://www.vendor.example/privacy-policy/".toUri()
                intent = Intent(Intent.ACTION_VIEW)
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
                startActivity(intent)
                return true
            }
        }
        // Keys that match none of the cases also return true, so the click counts as handled and
        // the superclass's handling does not run.
        return true
    }
}
