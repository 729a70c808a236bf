package app.profile

import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository

/** A view model of the hilt map (switch id 50) over the settings, company, labels and token store; no screen names it. */
class ImageRepository(
    val settingsRepository: SettingsRepository,
    val companyRepository: CompanyRepository,
    val verbiageRepository: VerbiageRepository,
    val securePreferences: SecurePreferences,
) : ViewModel()
