package com.galneto.recognition360.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.recognition2.RecognitionRepository
import app.recognition2.SecurePreferences
import app.repository.CompanyRepository
import app.repository.MobileAppRepository
import app.repository.SettingsRepository
import app.repository.VerbiageRepository

/**
 * Fetches company data, site settings and labels and stores them in the local repositories.
 */
class CompanyDataSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val appSettingsRepository: SettingsRepository,
    private val companyDataRepository: CompanyRepository,
    private val languageVerbiageRepository: VerbiageRepository,
    private val securePref: SecurePreferences,
    private val settingsService: RecognitionRepository,
    private val mobileAppSettingsRepository: MobileAppRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // Any failure ends in failure rather than retry, so WorkManager does not run this again.
        // Repositories updated before the failing step keep their new data, and the later ones
        // keep their old data.
        return try {
            // Set the mobile app id in the settings repository: the device's own identifier, which
            // the password sign-in also hands to loadLabels.
            val mobileAppId = securePref.getDeviceId()
            // The value is stored before any network call and is passed again to loadLabels below.
            mobileAppSettingsRepository.setMobileAppId(mobileAppId)

            val company = settingsService.loadUserProfile()
            companyDataRepository.updateCompany(company)

            val settings = settingsService.loadSiteSettings()
            appSettingsRepository.updateSettings(settings)

            val verbiage = settingsService.loadLabels(mobileAppId)
            languageVerbiageRepository.updateVerbiage(verbiage)
            Result.success()

        } catch (error: Throwable) {
            Result.failure()
        }
    }
}
