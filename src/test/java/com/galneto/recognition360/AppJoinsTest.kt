/*
 * Checks that starting App wires its parts together: a Timber tree is planted, the WorkManager
 * configuration's factory builds the app's workers, and a signed-in launch of MainActivity runs
 * the unique "CompanyDataSync" work to success. StubServer is started once for the whole class and
 * stopped after it, so every test shares one backend. Each test takes App from
 * ApplicationProvider, which Robolectric creates from the manifest before the test runs.
 */
package com.galneto.recognition360

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.settings.MobileAppSettingsStore
import app.recognition2.SecurePreferences
import app.signedInAs
import com.galneto.recognition360.ui.activities.MainActivity
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.galneto.recognition360.workers.CompanyDataSyncWorker
import com.galneto.recognition360.workers.PushNotificationWorker
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppJoinsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // Started before any test so the sync work has a backend to call.
            StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = StubServer.stop()
    }

    @Test
    fun startedAppLogsThroughTimber() {
        // Fetching the app is enough: Robolectric has already run its onCreate.
        ApplicationProvider.getApplicationContext<App>()
        assertTrue(Timber.treeCount > 0)
    }

    @Test
    fun workManagerBuildsTheAppWorkersThroughTheFactory() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The factory comes from the app's configuration, not WorkManager's default.
        val factory = app.workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // Just enough to construct a worker: empty input, no tags, first attempt and two updaters
        // returning futures nobody completes, which is fine since neither worker is started.
        val params = WorkerParameters(
            UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create<Void>() },
            { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create<Void>() }
        )
        assertTrue(factory.createWorkerWithDefaultFallback(app, CompanyDataSyncWorker::class.java.name, params) is CompanyDataSyncWorker)
        assertTrue(factory.createWorkerWithDefaultFallback(app, PushNotificationWorker::class.java.name, params) is PushNotificationWorker)
        // Called without the default fallback, an unknown class name gives null instead of a
        // worker.
        assertNull((factory as app.workers.AppWorkerFactory).createWorker(app, "unknown.Worker", params))
    }

    @Test
    fun signedInStartSyncsTheCompanyDataThroughTheWorker() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Android names the app's process after its package (Robolectric leaves it unset), so WorkManager runs work here.
        app.applicationInfo.processName = app.packageName
        // WorkManager outlives one test's App in this JVM: bind it to this App's configuration, as its first use would.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        // Signs in a seed user before MainActivity is built, so the start takes the signed-in
        // path.
        signedInAs("ana")
        // The value the final assertion expects as the stored mobile app id.
        SecurePreferences(app).storage.putString("DEVICE_ID", "device-1")
        // Stored before the activity starts, so the start sees the EULA as accepted.
        runBlocking { MobileAppSettingsStore(app).dataStore.edit { it[MobileAppSettingsStore.acceptedEula] = true } }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val sync = WorkManager.getInstance(app)
        var state: WorkInfo.State? = null
        // Polls up to 200 times with 100 ms sleeps (about 20 s); firstOrNull is null until the
        // work is enqueued, and the loop stops at any finished state, so a failed run is reported
        // as FAILED rather than a timeout.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            state = sync.getWorkInfosForUniqueWork("CompanyDataSync").get().firstOrNull()?.state
            if (state?.isFinished == true) break
            Thread.sleep(100)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        // The mobile app id it stores is the device's identifier, not the session's token.
        assertEquals("device-1", runBlocking { MobileAppSettingsStore(app).dataStore.data.first()[MobileAppSettingsStore.mobileAppId] })
    }
}
