package push

import android.content.Context
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.galneto.recognition360.workers.PushNotificationWorker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/**
 * Hands the device's push token to the user service, through PushNotificationWorker once a
 * network is there, and records shares of wall posts. Callers build it with [kind] 5 (the
 * default) for the registrations and 4 for the share records.
 */
class PushTokenRegistrar(private val context: Context, private val kind: Int = 5) {

    /** Queues the registration of [token]. */
    fun registerToken(token: String) {
        val request = OneTimeWorkRequestBuilder<PushNotificationWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(Data.Builder().putString("PUSH_TOKEN", token).build())
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    fun register(token: String) = registerToken(token)

    /** Registers the token Firebase Messaging holds for this device. */
    fun register() {
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { registerToken(it) }
        } catch (e: RuntimeException) {
            // No Firebase app or messaging component in this process: there is no token.
            Timber.e(e)
        }
    }

    /** Drops the device's token so that Firebase issues a new one, and registers that. */
    fun refresh() {
        try {
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { register() }
        } catch (e: RuntimeException) {
            Timber.e(e)
        }
    }

    /** Records that the wall post [wallPostId] was shared. */
    fun record(wallPostId: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "WallPost")
        params.putString(FirebaseAnalytics.Param.ITEM_ID, wallPostId)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, params)
    }

    companion object {
        fun submit(registrar: PushTokenRegistrar, wallPostId: String) = registrar.record(wallPostId)
    }
}
