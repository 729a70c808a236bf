/*
 * Another multi-purpose one-argument callback: kind selects the branch, and the four stored values
 * are cast to whatever that branch needs. Kind 0 appends a user guid and one file part to a Ktor
 * form. Kind 1 sets a shared flag and then forwards its stored values. Any other kind handles
 * completion with an optional throwable and swallows any error raised while doing so.
 */
package app.api

import android.os.Bundle
import io.ktor.client.request.forms.FormBuilder
import app.data2.Headers
import io.ktor.http.HttpHeaders
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DispatchLambda(
    private val target: Any?,
    private val callback: Any?,
    private val payload: Any?,
    private val file: Any?,
    private val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Places each argument in the field kind 0 reads: userId in target, mimeType in callback and
     * bytes in payload.
     */
    constructor(userId: String, bytes: ByteArray, mimeType: String, file: File) : this(userId, mimeType, bytes, file, 0)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val formBuilder = value as FormBuilder
                formBuilder.append("userGuid", target as String)
                val headers = Headers.build {
                    append(HttpHeaders.ContentType, callback as String)
                    // Only the file's name, not its path, goes into the disposition.
                    append(HttpHeaders.ContentDisposition, "filename=\"${(file as File).name}\"")
                }
                formBuilder.append("file", payload as ByteArray, headers)
            }

            1 -> {
                (target as Ref.BooleanRef).element = true
                (callback as app.nav.D_2).a(payload as a0.z_2, file as Bundle, value as a0.j_2, emptyList())
            }

            else -> {
                // A null throwable gives a null cause, so the first call receives a fresh
                // CancellationException while the second receives null.
                val throwable = value as Throwable?
                val cause = throwable?.let { Z3.b_2.b(it) }
                try {
                    (target as io.ktor.utils.io.F_2).a(cause ?: CancellationException("Channel has been cancelled"))
                    (callback as io.ktor.utils.io.F_2).a(cause)
                    (payload as j4.l_2).a.close()
                    val endpoint = file as io.ktor.client.engine.cio.p_2
                    endpoint.f.r(j4.m_2(endpoint.b, endpoint.c))
                    io.ktor.client.engine.cio.p_2.l.decrementAndGet(endpoint)
                } catch (e: Throwable) {
                    // Failures while releasing the connection are ignored.
                }
            }
        }
    }
}
