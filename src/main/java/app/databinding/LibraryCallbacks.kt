/*
 * LibraryCallbacks implements several callback interfaces in one object built from a target and an
 * integer kind. f, d and run choose their step by kind, while b, onCommitContent and perform
 * ignore it and forward to a library helper with the target. Each database step in d takes the
 * writable database from store.b() and begins a transaction. It marks the transaction successful
 * only after its last statement, and ends it in a finally block, so a throwing statement leaves
 * nothing committed. g sends one gzip-compressed JSON POST and turns each outcome into a W0.c_2
 * result.
 */
package app.databinding

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.V_2

import app.nav.D_2

import b5.F_2

import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.encoders.EncodingException
import com.galneto.recognition360.App
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
import com.galneto.recognition360.ui.fragments.NotificationFragment

import io.sentry.E0_2
import io.sentry.W0_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.h1
import io.sentry.j1_2
import io.sentry.y0_2
import io.sentry.z0

import app.list.ActiveUserAdapter
import app.ui.adapters.WallFeedAdapter
import app.media.SelectedMedia
import app.recognition.UploadPagesCoroutine
import app.sheets.FilterSheetFragment
import app.ui.adapters.AwardsAdapter
import app.list.FeedAdapter
import app.ui.adapters.SummaryAdapter

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The library callbacks that were merged into [CallbackDispatcher]: Sentry's session-start and
 * gesture scope callbacks (kinds 23, 24), sqlite's no-backup open-helper factory, datatransport's
 * event-store critical sections (kinds 18-20 and the rest) and its CCT backend send, and the
 * commit-content, drag-handle and canvas lambdas of androidx core and material. They read members
 * that are private to those libraries, whose own callbacks run instead, so this file stays out of
 * the build (README).
 */
class LibraryCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) :
    r0.b_2, InputConnectionCompat.OnCommitContentListener,
    AccessibilityViewCommand, CanvasCompat.CanvasOperation, g1.a_2<Any?>, z0 {

    /**
     * Kinds other than 23 and 24 do nothing.
     */
    override fun f(scope: y0_2) {
        when (this.kind) {
            23 -> {
                val handler = this.target as io.sentry.android.core.J_2
                // A start time is recorded only while b still holds 0, so the first session seen
                // wins and later calls leave it unchanged.
                if (handler.b.get() == 0L) {
                    val session = scope.j
                    if (session != null) {
                        val startDate = session.b?.clone() as Date?
                        if (startDate != null) {
                            // Stores the session start as epoch milliseconds, read from a clone of
                            // the session's date.
                            handler.b.set((session.b?.clone() as Date?)!!.time)
                        }
                    }
                }
            }

            24 -> {
                val gestureTracker = this.target as io.sentry.android.core.internal.gestures.f
                // Under the scope's l lock, scope.a() is called only when the scope's a is the
                // very same object (===) as the tracker's e, so a value set elsewhere is left
                // alone.
                synchronized(scope.l) {
                    if (scope.a === gestureTracker.e) {
                        scope.a()
                    }
                }
            }
        }
    }

    /**
     * A null or empty name throws IllegalArgumentException before any helper is built.
     */
    override fun b(config: r0.a_2): r0.c_2 {
        val context = this.target as Context
        val callback = config.c
        val name = config.b
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return s0.g_2(
            context,
            name,
            callback,
            true,
            true
        )
    }

    override fun d(): Any? {
        when (this.kind) {
            // Kind 18 first resets the builder's fields to empty values. It then reads every row
            // of log_event_dropped and lets t walk the cursor with a callback that shares the
            // store, hashMap and builder.
            18 -> {
                val transport = this.target as f1.c_2

                val store = transport as f1.h_2
                val builder = P0.i_2()
                builder.a_3 = null
                builder.b = ArrayList()
                builder.c = null
                builder.d = ""
                val hashMap = HashMap<Any?, Any?>()
                val writableDatabase = store.b()
                writableDatabase.beginTransaction()
                val metrics = try {
                    val string = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                    val cursor = writableDatabase.rawQuery(
                        string,
                        arrayOf<String>()
                    )
                    val result = f1.h_2.t(
                        cursor,
                        androidx.transition.i_2(store, hashMap, builder, 4)
                    ) as b1.a_2

                    // Success is marked only after t returned; if t throws, the finally block ends
                    // the transaction without committing.
                    writableDatabase.setTransactionSuccessful()
                    result
                } finally {
                    writableDatabase.endTransaction()
                }
                return metrics
            }

            19 -> {
                val transport2 = this.target as f1.d_2

                val store2 = transport2 as f1.h_2
                // The cutoff is c.h() minus e.d. For example, 1,000,000 minus 600,000 gives
                // 400,000, so events stamped below 400,000 count as expired.
                val timeToKeep = store2.c.h() - store2.e.d
                val writableDatabase2 = store2.b()
                writableDatabase2.beginTransaction()
                val deletedCount = try {
                    val selectionArgs = arrayOf<String>(timeToKeep.toString())
                    val cursor = writableDatabase2.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs
                    )
                    // Each transport's expired count is recorded with reason MESSAGE_TOO_OLD
                    // before any row is deleted. The delete reuses the same cutoff arguments
                    // inside the same transaction, so the counted rows and the deleted rows agree.
                    try {
                        // Record every expired event as dropped before deleting it.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store2.k(count, b1.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }

                    // The number of rows deleted becomes the result of d for kind 19.
                    val numDeleted = writableDatabase2.delete(
                        "events",
                        "timestamp_ms < ?",
                        selectionArgs
                    )

                    writableDatabase2.setTransactionSuccessful()
                    numDeleted
                } finally {
                    writableDatabase2.endTransaction()
                }
                return deletedCount
            }

            20 -> {
                val transport3 = this.target as e1.l_2

                val store3 = transport3.i as f1.h_2
                val writableDatabase3 = store3.b()
                writableDatabase3.beginTransaction()
                try {
                    // The drop records are cleared and the upload time is stamped from c.h() in
                    // one transaction, so either both changes are kept or neither.
                    val countStatement = writableDatabase3.compileStatement("DELETE FROM log_event_dropped")
                    countStatement.execute()
                    val updateStatement = writableDatabase3.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store3.c.h()
                    )
                    updateStatement.execute()

                    writableDatabase3.setTransactionSuccessful()
                    return null
                } finally {
                    writableDatabase3.endTransaction()
                }
            }

            else -> {
                // Any kind other than 18 to 20 runs this branch. It asks the store's h for a list
                // of items and hands each one to c.a with 1 and false.
                val executor = this.target as e1.n_2
                val iterable = (executor.b as f1.h_2).h(E.a_2(18)) as Iterable<Y0.j_2>
                for (item in iterable) {
                    executor.c.a(item, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Connects within 30 seconds and reads within target.g milliseconds. Redirects are not
     * followed here; they are returned to the caller at the end.
     */
    @Throws(IOException::class)
    fun g(request: Any?): W0.c_2 {
        val req = request as W0.b_2

        val target = this.target as W0.d_2
        val url = req.a
        val tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, 4)) {
            val message = String.format("Making request to: %s", *arrayOf<Any?>(url))
            Log.i(tag, message)
        }
        val connection = req.a.openConnection() as HttpURLConnection
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(target.g)
        connection.setDoOutput(true)
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = req.c
        // The API key header is sent only when req.c is non-null.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // The inner use closes the gzip stream before the outer one closes the connection's
        // stream, so the compressed body is complete before the request is finished.
        try {
            val outputStream = connection.getOutputStream()
            outputStream.use { str2 ->
                val gZIPOutputStream = GZIPOutputStream(str2)
                gZIPOutputStream.use { str ->
                    val body = req.b
                    target.a.encode(body, BufferedWriter(OutputStreamWriter(str)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOExceptions, so they must be caught
            // before the general IOException clause. They give 500, while encoding and other write
            // failures give 400.
            o1.a_2.s("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return W0.c_2(500, null, 0L)
        } catch (e2: UnknownHostException) {
            o1.a_2.s("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
            return W0.c_2(500, null, 0L)
        } catch (e3: EncodingException) {
            o1.a_2.s("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
            return W0.c_2(400, null, 0L)
        } catch (e4: IOException) {
            o1.a_2.s("CctTransportBackend", "Couldn't encode request, returning with 400", e4)
            return W0.c_2(400, null, 0L)
        }

        // If reading the status throws IOException, the exception leaves g, as its @Throws
        // declares.
        val responseCode = connection.getResponseCode()
        val tag2 = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag2, 4)) {
            val message2 = String.format("Status Code: %d", *arrayOf<Any?>(responseCode))
            Log.i(tag2, message2)
        }
        o1.a_2.p("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        o1.a_2.p("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // For 301, 302 and 307 the Location header comes back as a URL with 0. Any other non-200
        // status, such as 404, gives W0.c_2(404, null, 0L); only 200 reads the body.
        return if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                W0.c_2(responseCode, null, 0L)
            } else {
                val inputStream = connection.getInputStream()
                inputStream.use { inputStream2 ->
                    val stream = if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                        GZIPInputStream(inputStream2)
                    } else {
                        inputStream2
                    }
                    stream.use { decode ->
                        W0.c_2(responseCode,
                            null,
                            X0.n_2.a(BufferedReader(InputStreamReader(decode))).a)
                    }
                }
            }
        } else {
            // Redirect: hand the new location back to the caller.
            W0.c_2(responseCode,
                URL(connection.getHeaderField("Location")),
                0L
            )
        }
    }

    /**
     * Ignores kind and forwards to the library helper with the target view.
     */
    override fun onCommitContent(compat: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(this.target as View, compat, flags, opts)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(this.target as BottomSheetDragHandleView, view, arguments)
    }

    /**
     * Kind 15 draws through the mask layout; every other kind draws through the navigation view.
     */
    override fun run(canvas: Canvas) {
        when (this.kind) {
            15 -> MaskableFrameLayout.b(this.target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(this.target as NavigationView, canvas)
        }
    }
}
