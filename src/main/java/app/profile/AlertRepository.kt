package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository

/** A view model of the hilt map (switch id 44) over the backend, company, labels, settings and token store; no screen names it. */
class AlertRepository(
    val apiRepository: ApiRepository,
    val companyRepository: CompanyRepository,
    val verbiageRepository: VerbiageRepository,
    val settingsRepository: SettingsRepository,
    val securePreferences: SecurePreferences,
) : ViewModel()
