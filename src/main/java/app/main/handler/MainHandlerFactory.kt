/*
 * Creates Handlers through Handler.createAsync, called by reflection. The object's initializer
 * tries this once for the main looper, wraps the result in a coroutine HandlerContext, discards
 * it, and ignores any failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main.handler

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext as HandlerWrapper

object MainHandlerFactory {

    init {
        runCatching {
            val looper = Looper.getMainLooper()
            HandlerWrapper(createAsyncHandler(looper))
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // The receiver passed to invoke is null because createAsync is static. Reflection errors
        // reach the caller.
        return Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }

}
