package app.settings

import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository

/** A view model of the hilt map over the settings and the token store; no screen names it. */
class UpdateViewModel(
    val settingsRepository: SettingsRepository,
    val securePreferences: SecurePreferences,
) : ViewModel()
