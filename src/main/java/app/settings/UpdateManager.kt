package app.settings

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository
import app.repository.VerbiageRepository

/** A view model of the hilt map over the settings, the backend and the labels; no screen names it. */
class UpdateManager(
    val settingsRepository: SettingsRepository,
    val apiRepository: ApiRepository,
    val verbiageRepository: VerbiageRepository,
    val securePreferences: SecurePreferences,
) : ViewModel()
