/*
 * Runs PushNotificationWorker under Robolectric against a local TinyServer that answers 201 on the
 * mobile-devices endpoint. It first stores a signed-in JWT and a device id in SecurePreferences,
 * then runs the worker with a push token and checks the request body. It then runs the worker
 * again without a token and expects a retry.
 */
package com.galneto.recognition360.workers

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.api.TinyServer
import app.api.UserApiClient
import app.http.client2.ClientConfigs
import app.recognition2.SecurePreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class PushNotificationWorkerTest {
    /**
     * Encodes one JWT segment in URL-safe Base64 with no padding and no line breaks, the form a
     * JWT's dot-separated parts take.
     */
    private fun part(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    private fun params(token: String?): WorkerParameters {
        // A direct executor runs each task on the calling thread, so the worker's setup finishes
        // before doWork is called.
        val direct = Executor { it.run() }
        // PUSH_TOKEN is put only for a non-null token, so params(null) gives the worker empty
        // input data.
        val input = Data.Builder().apply { token?.let { putString("PUSH_TOKEN", it) } }.build()
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )
    }

    @Test
    fun registersThePushTokenForTheSignedInUserAndRetriesWithoutOne() = runBlocking {
        TinyServer().use { server ->
            server.on("/users/mobile-devices/api") { 201 to "" }
            val context = ApplicationProvider.getApplicationContext<Context>()
            val prefs = SecurePreferences(context)
            // The payload's UserGuid claim, u-7, is the only source of the guid that the asserted
            // body must carry.
            val jwt = part("""{"alg":"HS256"}""") + "." + part("""{"UserGuid":"u-7","exp":4102444800}""") + ".c2ln"
            prefs.saveAccessToken(jwt)
            prefs.saveUserId(jwt)
            // Writes straight to the underlying storage under the key DEVICE_ID, which the body
            // must echo as deviceId.
            prefs.storage.putString("DEVICE_ID", "device-1")
            val client = UserApiClient(ClientConfigs.createConfig())

            val result = PushNotificationWorker(context, params("push-1"), prefs, client).doWork()

            assertEquals(ListenableWorker.Result.success(), result)
            // single fails unless the endpoint was called exactly once, so this also checks that
            // there is no duplicate registration.
            val body = server.calls.single { it.path == "/users/mobile-devices/api" }.body
            assertTrue(body, body.contains("\"pushToken\":\"push-1\"") && body.contains("\"guid\":\"u-7\"") &&
                body.contains("\"deviceId\":\"device-1\""))
            // Reuses the same prefs and client, so only the missing push token differs from the
            // first run.
            assertEquals(ListenableWorker.Result.retry(), PushNotificationWorker(context, params(null), prefs, client).doWork())
        }
    }
}
