/*
 * Handles Firebase Cloud Messaging events. Incoming messages become a system notification that
 * opens MainNavigationActivity, and refreshed registration tokens are either stored or passed to
 * PushNotificationWorker. onMessageReceived picks the title, body and channel, with fallbacks, and
 * showNotification builds the intent, registers the channel and posts. onNewToken checks the saved
 * API key. If that key is missing or its JWT has expired, the token is only saved. Otherwise a
 * network-constrained one-time work request carries the token to the worker.
 */
package com.galneto.recognition360.domain.services

import app.context.SharedUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.workers.PushNotificationWorker
import app.recognition2.SecurePreferences
import android.content.SharedPreferences as PreferenceStore
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Collections

class PushNotificationMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // For data messages, a missing title falls back to the app name, a missing body to a fixed
        // text, and a missing channel id to the default channel.
        if (remoteMessage.data.isNotEmpty()) {
            showNotification(
                title = remoteMessage.notification?.title ?: getString(R.string.app_name),
                message = remoteMessage.notification?.body ?: "You got a message.",
                data = remoteMessage.data,
                channelId = remoteMessage.notification?.channelId
                    ?: getString(R.string.default_notification_channel)
            )
        }
        // A message with both data and a notification payload is posted once, by the branch
        // above.
        if (remoteMessage.data.isEmpty()) remoteMessage.notification?.let {
            // Notification-only messages fall back to an empty title and body. They always use the
            // default channel, even if the payload names another one.
            showNotification(
                title = it.title ?: "",
                message = it.body ?: "",
                data = remoteMessage.data,
                channelId = getString(R.string.default_notification_channel)
            )
        }
    }

    fun showNotification(
        title: String,
        message: String,
        data: Map<String, String>,
        channelId: String,
    ) {
        val resultIntent = Intent(this, MainNavigationActivity::class.java)
        // The deep link is set only when WallPostId is present. Otherwise the activity opens with
        // no data. It has no host, so MainNavigationActivity routes it as an in-app link.
        if (data.containsKey("WallPostId")) {
            resultIntent.data =
                "https:///wallpost/${data.getValue("WallPostId")}".toUri()
        }
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 2031 is constant. FLAG_IMMUTABLE keeps the intent's data and flags exactly
        // as built here.
        val pending: PendingIntent = PendingIntent.getActivity(this, 2031,
            resultIntent, PendingIntent.FLAG_IMMUTABLE)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo_bell_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pending)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is registered on every post. For an id that already exists, the system keeps
        // the user's settings for that channel.
        val channel = NotificationChannel(
            channelId,
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = getString(R.string.channel_description)
        notificationManager.createNotificationChannel(channel)

        // Notification id 2033 is fixed, so each new post replaces any notification still shown by
        // this service instead of stacking.
        notificationManager.notify(2033, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        // A missing API_KEY entry or a null value leaves bearerToken empty.
        val prefs = SecurePreferences(SharedUtils.getAppContext())
        val store = prefs.store as PreferenceStore
        var bearerToken = ""
        if (store.contains("API_KEY")) {
            val value = store.getString("API_KEY", "")
            if (value != null) {
                bearerToken = value
            }
        }

        // An empty token counts as expired, so isJwtExpired is only called with a non-empty
        // string.
        val isJwtExpired = bearerToken.isEmpty() || SharedUtils.isJwtExpired(bearerToken)

        // Without a valid session the token is only stored under PUSH_NOTIFICATION_TOKEN, and no
        // work is queued.
        if (isJwtExpired) {
            prefs.put("PUSH_NOTIFICATION_TOKEN", token)
            return
        }

        // Queue PushNotificationWorker with the new token as its input
        val pair = Pair("PUSH_TOKEN", token)
        val dataBuilder = Data.Builder()
        dataBuilder.putString(pair.first, pair.second)
        val inputData = dataBuilder.build()

        // The worker runs only once a network connection is available. WorkManager holds the
        // request until then.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val workRequestBuilder = OneTimeWorkRequest.Builder(PushNotificationWorker::class.java)
        workRequestBuilder.setConstraints(constraints)
        workRequestBuilder.setInputData(inputData)
        val workRequest = workRequestBuilder.build()

        val workManager = WorkManager.getInstance(this)
        val requests = Collections.singletonList(workRequest)
        if (requests.isEmpty()) {
            throw IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.")
        }
        workManager.enqueue(requests)
    }

}
