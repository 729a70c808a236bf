package com.galneto.recognition360

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.galneto.recognition360.workers.CompanyDataSyncWorker
import com.galneto.recognition360.workers.PushNotificationWorker
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppJoinsTest {
    @Test
    fun startedAppLogsThroughTimber() {
        ApplicationProvider.getApplicationContext<App>()
        assertTrue(Timber.treeCount > 0)
    }

    @Test
    fun workManagerBuildsTheAppWorkersThroughTheFactory() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val factory = app.workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create<Void>() },
            { _, _, _ -> androidx.work.impl.utils.futures.SettableFuture.create<Void>() }
        )
        assertTrue(factory.createWorkerWithDefaultFallback(app, CompanyDataSyncWorker::class.java.name, params) is CompanyDataSyncWorker)
        assertTrue(factory.createWorkerWithDefaultFallback(app, PushNotificationWorker::class.java.name, params) is PushNotificationWorker)
        assertNull((factory as app.workers.AppWorkerFactory).createWorker(app, "unknown.Worker", params))
    }
}
