/*
 * Three classes run single library steps, each on the target it was built with.
 * ActionLambdaLibraryCopies.invoke and DatePickerToggleCopy.onClick choose their step by the
 * integer kind given at construction. StateCollectorPagingCopies.emit is a suspend collector that
 * does the same with paging events, handing results to a downstream collector or to a presenter's
 * context. A kind with no branch does nothing: invoke returns Unit, and emit and onClick return
 * without acting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

/*
 * Branches of the first commit's merged dispatchers (ActionLambda, StateCollector,
 * ActionClickListener2) that are copies of library lambdas: WorkManager's JobListenableFuture
 * completion, DataStore's SingleProcessDataStore actor completion, Ktor's plugin installation,
 * kotlin.text's match-group lookup, a byte-to-hex step, a lifecycle factory, androidx.paging's
 * page-event collectors and MaterialDatePicker's header toggle. They reach members private or
 * internal to those libraries under obfuscated names, so this file stays out of the build (listed
 * in build/excluded.txt); the libraries run their own code for these jobs.
 */
package app.api

import android.util.Log
import android.view.View
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** ActionLambda's library kinds (2, 3, 4, 25, 27, 28). */
internal class ActionLambdaLibraryCopies(private val target: Any?, private val kind: Int) {
    /**
     * Only kinds 25 and 28 return a value of their own; kinds 2, 3, 4 and 27 and any unlisted kind
     * reach the final return Unit.
     */
    fun invoke(value: Any?): Any? {
        when (kind) {
            2 -> {
                val throwable = value as Throwable?
                val holder = target as G0.m_2
                // A null throwable means normal completion, and require then throws
                // IllegalArgumentException unless holder.b is already done. A cancellation cancels
                // it with true, and any other failure passes its cause, or the throwable itself
                // when it has none, to holder.b.j.
                if (throwable == null) {
                    require(holder.b.isDone)
                } else if (throwable is CancellationException) {
                    holder.b.cancel(true)
                } else {
                    holder.b.j(throwable.cause ?: throwable)
                }
            }

            3 -> {
                val throwable = value as Throwable?
                if (throwable != null) {
                    (target as J.F_2).g.k(null, J.g_2(throwable))
                }
                // The removal runs whether or not a failure was reported first. It runs under the
                // class-wide lock k, so the shared j is never changed by two completions at once.
                val lock = J.F_2.k
                val store = target as J.F_2
                synchronized(lock) {
                    J.F_2.j.remove(store.b().absolutePath)
                }
            }

            4 -> {
                val client = value as L3.e_2
                val installedPlugins = client.j.a(Q3.x_2.a, L3.f.b) as r4.f
                val pluginConfigurations = client.l.b
                val plugin = target as Q3.w_2
                // The `!!` throws NullPointerException when no configuration is registered under
                // the plugin's key. Once it is found, the plugin's data is built, installed with
                // the client and only then recorded under the key.
                val config = pluginConfigurations[plugin.key]!!
                val pluginData = plugin.b(config as (Any?) -> Unit)
                plugin.a(pluginData, client)
                installedPlugins.e(plugin.key, pluginData)
            }

            25 -> {
                // toInt truncates, so 2.7 gives index 2.
                val index = (value as Number).toInt()
                return (target as Z4.e_2).e(index)
            }

            // toByte keeps only the low 8 bits: 300 becomes 44. Each call appends one byte's text,
            // so repeated calls build the string in call order.
            27 -> {
                (target as StringBuilder).append(b4.c_2.a((value as Number).toByte()))
            }

            28 -> return androidx.lifecycle.p_2(1, target as c0.f, value as a0.j_2)
        }
        return Unit
    }
}

/** StateCollector's paging kinds (21 to 24). */
internal class StateCollectorPagingCopies(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val owner: Any?,
) {
    /**
     * Fixes kind 23, so the downstream collector sits in target and the transform in owner.
     */
    constructor(downstream: FlowCollector<Any?>, transform: suspend (Any?) -> Any?) : this(23, downstream, transform)
    suspend fun emit(value: Any?) {
        when (kind) {
            21 -> {
                val event = value as I_2
                (target as G0_2).b(owner as T_2, event)
            }

            22 -> {
                val event = value as c0_2
                // The message is built only when verbose logging for the "Paging" tag is on.
                if (Log.isLoggable("Paging", Log.VERBOSE)) {
                    val message = "Collected $event"
                    Log.v("Paging", message, null)
                }
                val presenter = target as e0.f
                val context = presenter.a
                val pagingState = owner as P0_2
                // Runs the block in the presenter's context a, and emit suspends until that block
                // finishes.
                withContext(context, X0_2(event, presenter, pagingState, null) as suspend CoroutineScope.() -> Unit)
            }

            23 -> {
                val event = value as c0_2
                val downstream = target as FlowCollector<Any?>
                // The owner's transform is applied through the event's a, and emit suspends until
                // the downstream collector has taken the result.
                val transformed = event.a(owner as suspend (Any?) -> Any?)
                downstream.emit(transformed)
            }

            24 -> {
                val event = value as c0_2
                val downstream = target as FlowCollector<Any?>
                val result = (owner as s1_2).a(event)
                downstream.emit(result)
            }

        }
    }
}

/** ActionClickListener2's kind 17. */
internal class DatePickerToggleCopy(private val target: Any, private val kind: Int) {
    /**
     * Kinds other than 17 are ignored.
     */
    fun onClick(view: View) {
        when (kind) {
            17 -> MaterialDatePicker.C(target as MaterialDatePicker<*>, view)
        }
    }
}
