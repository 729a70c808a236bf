/*
 * Background job that registers this device for push messages with the user API. doWork reads the
 * user id and device id from secure preferences. It fills a DeviceRegistration with them, the
 * device model and the PUSH_TOKEN input value, and sends it. Any Exception along the way makes
 * WorkManager retry the job.
 */
package com.galneto.recognition360.workers

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.UserApiClient
import app.context.SharedUtils
import app.recognition2.SecurePreferences
import app.user.DeviceRegistration
import timber.log.Timber

/**
 * Registers the device's push token with the user API.
 */
class PushNotificationWorker(
    appContext: Context,
    private val workerParams: WorkerParameters,
    private val securePref: SecurePreferences,
    private val userHttp: UserApiClient
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Timber.tag("PushNotificationWorker").d("Saving push token to user api for communications...")
        return try {
            //first grab the user guid from securepreferences
            val userGuidFromSecure = securePref.getUserId()

            val userGuid = SharedUtils.getUserGuid(userGuidFromSecure)

            // Fields start as empty strings, and each variable one is overwritten below before the
            // request is sent.
            val uninitRequest = DeviceRegistration().apply {
                guid = ""
                pushToken = ""
                deviceId = ""
                deviceModel = ""
                platform = "Android"
                packageName = "com.example.app"
                appVersion = "4.11.0"
            }

            uninitRequest.deviceId = securePref.getDeviceId()
            uninitRequest.deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
            // A missing PUSH_TOKEN input throws NullPointerException here, which the catch below
            // turns into a retry.
            uninitRequest.pushToken = workerParams.inputData.getString("PUSH_TOKEN")!!
            uninitRequest.guid = userGuid

            userHttp.registerDevice(uninitRequest)
            Result.success()
        } catch (e: Exception) {
            Timber.tag("PushNotificationWorker").e(e)
            // Retry asks WorkManager to run doWork again later under its backoff policy.
            Result.retry()
        }
    }
}
