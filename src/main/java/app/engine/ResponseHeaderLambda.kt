/*
 * A single two-argument callback whose type picks one of several unrelated actions on target.
 * These actions are: forwarding header entries to another instance, sharing a recognition link,
 * moving an adapter's selection, passing a chosen GIF to a sheet's callback, appending headers to
 * Ktor or OkHttp builders, raising paging hints, and checking one coroutine context element
 * against a flow collector's context. Each branch casts key, values and target unchecked, so a
 * mismatched pairing fails with ClassCastException. Type 6 returns a running count; every other
 * branch returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.engine

import android.content.Intent
import android.net.Uri
import androidx.paging.HintHandler
import androidx.paging.LoadType as T_2
import androidx.paging.ViewportHint as K1_2
import androidx.paging.shouldPrioritizeOver
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.http.HeadersBuilder as HeaderValuesBuilder
import io.ktor.http.HttpHeaders as HeaderNames
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import okhttp3.Request
import app.sheets.SearchBottomSheet
import app.ui.adapters.CartItemAdapter
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Job
import recognition.GiveRecognitionModelRecConfig

/**
 * Two-argument callback shared by several call sites; [type] selects the behaviour
 * and [target] is the object it acts on.
 */
class ResponseHeaderLambda(val target: Any, val type: Int) : Lambda<Any>(2),
    (Any?, Any?) -> Any {

    override fun invoke(key: Any?, values: Any?): Any {
        when (type) {
            0 -> {
                val name = key as String
                val values = values as List<String>
                val it = HeaderNames.UnsafeHeadersList
                // Content-Length and Content-Type never reach sink; every other name is forwarded.
                if (name != "Content-Length" && name != "Content-Type") {
                    val sink = target as ResponseHeaderLambda
                    if (EngineUtils.separateValueHeaders.contains(name)) {
                        // These headers are passed on once per value.
                        for (value in values) {
                            sink.invoke(name, value)
                        }
                    } else {
                        // The comparison is case-sensitive, so only the exact name Cookie gets ";
                        // " joining; values [x=1, y=2] become "x=1; y=2", while any other name
                        // with [a, b] becomes "a,b".
                        if ("Cookie" == name) {
                            sink.invoke(name, values.joinToString("; "))
                        } else {
                            sink.invoke(name, values.joinToString(","))
                        }
                    }
                }
            }

            1 -> {
                val companyId = key as String
                val wallPostId = values as String
                val context = target as GiveRecognitionActivity

                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)

                val intentParams = Uri.parse(
                    "https://" + context.viewModel.host
                ).buildUpon()
                    .appendQueryParameter("c", companyId)
                    .appendQueryParameter("w", wallPostId)
                    .build()
                    .toString()

                shareIntent.putExtra(Intent.EXTRA_TEXT, intentParams)
                shareIntent.setType("text/plain")

                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        context.getString(R.string.give_recognition_share_intent_title)
                    )
                )
            }

            2 -> {
                val item = key as GiveRecognitionModelRecConfig
                val position = (values as Number).toInt()
                val adapter = target as CartItemAdapter

                // The order matters: store and report the item, redraw the new row, then redraw
                // the previously selected row before recording the new position. For example,
                // moving from 3 to 5 redraws rows 5 and 3 and leaves lastQuantity at 5.
                adapter.placeholderItem = item
                adapter.onItemSelected.invoke(item)
                adapter.notifyItemChanged(position)
                val stateIndex = adapter.lastQuantity
                // This is null before the first selection, so only the new row is redrawn.
                if (stateIndex != null) {
                    adapter.notifyItemChanged(stateIndex)
                }
                adapter.lastQuantity = position
            }

            3 -> {
                val selectedGifUrl = key as String
                val selectedGifPreviewUrl = values as String
                // The key is the GIF URL and values its preview URL; both reach the callback
                // unchanged after the sheet is dismissed.
                val bottomSheet = target as SearchBottomSheet
                bottomSheet.dismiss()
                val cb = bottomSheet.callback
                cb.onGifSelected(selectedGifUrl, selectedGifPreviewUrl)
            }

            4 -> {
                val builder = target as RequestBuilder
                // appendAll adds to any values already set for this name rather than replacing
                // them.
                builder.headers.appendAll(key as String, values as List<String>)
            }

            5 -> {
                val prependState = key as HintHandler.HintFlow
                val appendState = values as HintHandler.HintFlow
                val context = target as K1_2

                // The two checks are independent, so this hint can replace the prepend value, the
                // append value, both or neither.
                if (context.shouldPrioritizeOver(prependState.value, T_2.PREPEND)) {
                    prependState.value = context
                }

                if (context.shouldPrioritizeOver(appendState.value, T_2.APPEND)) {
                    appendState.value = context
                }
            }

            // This is one fold step over an emitting context. The key is the count so far and
            // values the next element. A matching element adds 1. A mismatch returns
            // Int.MIN_VALUE, so later steps keep the total negative.
            6 -> {
                val countedState = (key as Number).toInt()
                val newElement = values as CoroutineContext.Element

                val key = newElement.key
                // This is null when the collector's context has no element under this key.
                val currentState = (target as SafeCollector<*>).collectContext[key]

                // The emitting job may reach the collector's job only through ScopeCoroutine parents; any
                // other ancestry fails the check below.
                if (key == Job) {
                    // Walks up from [from] past ScopeCoroutine jobs until a job that is [until] or not a ScopeCoroutine.
                    fun traverseHierarchy(from: Job?, until: Job?): Job? {
                        var cur: Job? = from
                        while (true) {
                            if (cur == null) return null
                            // The walk stops at until even if it is a ScopeCoroutine. For example,
                            // a ScopeCoroutine whose parent is the collector job yields that job.
                            if (cur === until || cur !is ScopeCoroutine<*>) return cur
                            cur = cur.parent
                        }
                    }

                    val leaf: Job? =
                        traverseHierarchy(newElement as Job?, currentState as Job?)

                    // The check also passes when both are null.
                    if (leaf !== currentState) {
                        error(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $leaf, expected child of $currentState.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job counts only if the collector has one, so a count of 2 becomes 3 with a
                    // collector job and stays 2 without.
                    return if (currentState == null) {
                        countedState
                    } else {
                        countedState + 1
                    }
                }
                // Any other element must be the very same instance as in the collector's context.
                return if (newElement !== currentState) {
                    Int.MIN_VALUE
                } else {
                    countedState + 1
                }
            }

            7 -> {
                val name = key as String
                val values = values as String
                val it = HeaderNames.UnsafeHeadersList
                // OkHttp's addHeader keeps earlier values of the same name; Content-Length and
                // Expect are never added.
                if (name != "Content-Length" && name != "Expect") {
                    (target as Request.Builder).addHeader(name, values)
                }
            }

            else -> {
                (target as HeaderValuesBuilder).appendAll(key as String, values as List<String>)
            }
        }
        // Every branch except type 6 ends here.
        return Unit
    }
}
