/*
 * Decides the app's starting state. Two startup jobs run in parallel, then an ordered chain of
 * gates publishes one AuthStateHolder to owner.loadState. The first failing gate wins: an update
 * requirement, then EULA settings, then an empty stored access token. Only a session passing all
 * three gets push registration, the background sync request and an authenticated state.
 */
package app.profile

import errors.UnauthorizedException
import holder.AuthStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import push.PushTokenRegistrar
import push.isPushRegistered
import app.state.AuthState
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.galneto.recognition360.workers.CompanyDataSyncWorker
import timber.log.Timber
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

class AuthChecker(private val owner: AuthViewModel) {
    suspend fun run(scope: CoroutineScope) {
        // Both startup jobs have to finish before the session is checked
        listOf(
            scope.async { ReloadCoroutine(owner)() },
            scope.async { ClearCoroutine(owner)() }
        ).awaitAll()

        // awaitAll sits outside this try, so a failure in either startup job leaves run by
        // exception with no load state set.
        try {
            if (owner.prefs.checkAppVersion()) {
                owner.loadState.value = AuthStateHolder(AuthState.REQUIRE_UPDATE)
                return
            }

            val isEulaInit = owner.tokenSource.fetchMobileAppSettings()
            if (!isEulaInit) {
                owner.loadState.value = AuthStateHolder(AuthState.EULA_ACCEPTANCE)
                return
            }

            val accessToken = owner.securePref.getAccessToken()
            if (accessToken.isEmpty()) {
                owner.loadState.value = AuthStateHolder(AuthState.UNAUTHENTICATED)
                return
            }

            // With ExistingWorkPolicy.KEEP below, a CompanyDataSync job that is already pending or
            // running is kept and this request is dropped, so repeated checks do not queue
            // duplicate syncs.
            if (!isPushRegistered(owner.application)) {
                PushTokenRegistrar(owner.application, 5).register()
            }
            // The session's company, site settings and labels are refreshed in the background.
            WorkManager.getInstance(owner.application).enqueueUniqueWork("CompanyDataSync", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(CompanyDataSyncWorker::class.java))

            if (owner.paths.contains("Wall")) {
                owner.loadState.value = AuthStateHolder(AuthState.AUTHENTICATED_PLUS)
            } else {
                owner.loadState.value = AuthStateHolder(AuthState.AUTHENTICATED_CORE)
            }
        } catch (ex: UnauthorizedException) {
            // This catch has to stay ahead of the Throwable one, which would otherwise report a
            // rejected session as ERROR.
            owner.loadState.value = AuthStateHolder(AuthState.UNAUTHENTICATED)
        } catch (t: Throwable) {
            Timber.e(t)
            // no connection to the server (refused, or the host not found): the offline screen
            owner.loadState.value = AuthStateHolder(if (t is IOException || t is UnresolvedAddressException) AuthState.OFFLINE else AuthState.ERROR)
        }
    }
}
