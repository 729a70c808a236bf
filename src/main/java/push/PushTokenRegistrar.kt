package push

import android.content.Context
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.recognition2.SecurePreferences
import com.galneto.recognition360.workers.PushNotificationWorker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/** The key under which a push token waits until a signed-in session can register it. */
private const val PENDING_TOKEN = "PUSH_NOTIFICATION_TOKEN"

/** True when no push token is waiting to be sent to the users service. */
fun isPushRegistered(context: Context): Boolean =
    SecurePreferences(context).getPreferences().getString(PENDING_TOKEN, "").isNullOrEmpty()

/**
 * Hands push tokens to PushNotificationWorker (kind 5, sign-in and start-up) and records shares of
 * wall posts in analytics (kind 4).
 */
class PushTokenRegistrar(private val context: Context, kind: Int = 5) {

    /** Registers the token that waited for a session, if there is one. */
    fun register() {
        val token = SecurePreferences(context).getPreferences().getString(PENDING_TOKEN, "") ?: ""
        if (token.isNotEmpty()) register(token)
    }

    /** Queues the worker that sends [token] with this device's id to the users service. */
    fun register(token: String) {
        val request = OneTimeWorkRequestBuilder<PushNotificationWorker>()
            .setInputData(workDataOf("PUSH_TOKEN" to token))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueue(request)
        SecurePreferences(context).put(PENDING_TOKEN, null)
    }

    fun registerToken(token: String) = register(token)

    /** Asks Firebase for the current token and registers it. */
    fun refresh() {
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { register(it) }
        } catch (e: RuntimeException) {
            // No Firebase app or messaging component in this process: there is no token to refresh.
            Timber.e(e)
        }
    }

    /** Records that the wall post [wallPostId] was shared. */
    fun record(wallPostId: String) {
        FirebaseAnalytics.getInstance(context).logEvent(
            FirebaseAnalytics.Event.SHARE,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "WallPost")
                putString(FirebaseAnalytics.Param.ITEM_ID, wallPostId)
            }
        )
    }

    companion object {
        @JvmStatic
        fun submit(registrar: PushTokenRegistrar, wallPostId: String) = registrar.record(wallPostId)
    }
}
