/*
 * Saves the identified flag in the settings data store, then sets the analytics user id and the
 * Sentry user to match. When identified it uses the view model's userName, and otherwise it uses a
 * fixed unidentified id and clears the Sentry user. Every failure is logged and none are rethrown.
 */
package app.profile

import app.context.SharedUtils
import app.settings.UpdateUserFlagAction
import com.google.firebase.analytics.FirebaseAnalytics
import io.sentry.Sentry
import io.sentry.protocol.User
import timber.log.Timber

class UserIdSyncContinuation(val viewModel: SettingsViewModel3, val identified: Boolean) {

    suspend operator fun invoke() {
        try {
            viewModel.localSource.settingsStore.dataStore.let {
                SharedUtils.runFlowCollect(it, UpdateUserFlagAction(identified, null))
            }

            // If the data-store write throws, this block is skipped, so the analytics and Sentry
            // users are not changed.
            try {
                val context = SharedUtils.getAppContext()
                if (!identified) {
                    try {
                        // Each Firebase call has its own try, so a Firebase failure still lets the
                        // Sentry update run.
                        FirebaseAnalytics.getInstance(context).setUserId("UnidentifiedUser")
                    }catch (e: Throwable){
                        Timber.e(e)
                    }
                    // Passing null clears the Sentry user.
                    Sentry.setUser(null)
                } else {
                    try {
                        FirebaseAnalytics.getInstance(context).setUserId(viewModel.userName)
                    }catch (e: Throwable){
                        Timber.e(e)
                    }
                    // The Sentry user carries only the id, set to the same userName that Firebase
                    // gets.
                    val user = User()
                    user.id = viewModel.userName
                    Sentry.setUser(user)
                }
            }catch (e: Throwable){
                Timber.e(e)
            }
        }catch (e: Throwable){
            Timber.e(e)
        }
    }


}
