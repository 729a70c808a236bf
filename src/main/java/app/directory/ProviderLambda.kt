/*
 * Packs many small no-argument functions into one class: invoke switches on kind and casts
 * receiver and argument to the types that branch expects. Kinds 0 to 16, except 3, resolve a
 * view-model factory. They force the lazy owner and use its default factory when it offers one,
 * and otherwise use the receiver fragment's. The other kinds send an event, drop a CIOEngine
 * endpoint, build serialization descriptors or name-to-index maps, or create paging sources from a
 * view model's repository and request. A kind paired with the wrong receiver or argument type
 * fails with a ClassCastException when invoked, not when constructed.
 */
package app.directory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.communications.requests.NotificationUserRequest
import app.dashboard.birthdays.DashboardBirthdaysFragment
import app.details.DetailsFragment
import app.paging.RequestPagingSource
import app.search.SearchFragment
import app.search.SearchResultsFragment
import app.viewmodels.NotificationUsersViewModel
import app.viewmodels.PagedListViewModel
import app.viewmodels.WallPostsViewModel
import com.galneto.recognition360.ui.fragments.dashboard.LegacyCommunityFragment
import com.galneto.recognition360.ui.fragments.dashboard.UpcomingBirthdaysFragment
import com.galneto.recognition360.ui.fragments.webui.BenefitsFragment
import com.galneto.recognition360.ui.fragments.webui.HonoringPerformanceFragment
import com.galneto.recognition360.ui.fragments.webui.WalkerTrackerFragment
import com.galneto.recognition360.ui.fragments.webui.WellnessFragment
import events.Event
import events.EventSink
import fragments.ActionFragment
import fragments.BindingFragment
import fragments.HistoryFragment
import http.requests.wall.GetWallPostsRequest
import io.ktor.client.engine.cio.CIOEngine
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import requests.PagedListRequest

/** A no-argument function whose work is picked by [kind]; shared by several call sites. */
@OptIn(ExperimentalSerializationApi::class)
class ProviderLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds a kind 3 instance with sink as receiver and event as argument, so invoking it sends
     * that event.
     */
    constructor(sink: EventSink, event: Event, flag: Boolean) : this(3, sink, event)

    /**
     * Any kind outside 0 to 23, negatives included, falls to the else branch, which expects a
     * SerialDescriptor receiver and a Json argument.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Reading value forces the lazy owner on every invoke. An owner without a default
                // factory falls back to the receiver: for kind 0, that is the
                // DirectoryFilterSheet's own defaultViewModelProviderFactory.
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DirectoryFilterSheet).defaultViewModelProviderFactory
            }
            1 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DirectoryListFragment).defaultViewModelProviderFactory
            }
            2 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DirectoryDetailFragment).defaultViewModelProviderFactory
            }
            // Returns Unit rather than whatever send returns, so callers of kind 3 get no value
            // back.
            3 -> {
                (receiver as EventSink).send(argument as Event)
                Unit
            }
            4 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as LegacyCommunityFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as UpcomingBirthdaysFragment).defaultViewModelProviderFactory
            }
            6 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DashboardBirthdaysFragment).defaultViewModelProviderFactory
            }
            7 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SearchFragment).defaultViewModelProviderFactory
            }
            8 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as SearchResultsFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as DetailsFragment).defaultViewModelProviderFactory
            }
            10 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ActionFragment).defaultViewModelProviderFactory
            }
            11 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as BindingFragment).defaultViewModelProviderFactory
            }
            12 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as HistoryFragment).defaultViewModelProviderFactory
            }
            13 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as BenefitsFragment).defaultViewModelProviderFactory
            }
            14 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as HonoringPerformanceFragment).defaultViewModelProviderFactory
            }
            15 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as WalkerTrackerFragment).defaultViewModelProviderFactory
            }
            16 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as WellnessFragment).defaultViewModelProviderFactory
            }
            17 -> {
                (receiver as CIOEngine).endpoints.remove(argument as String)
                Unit
            }
            18 -> {
                // Requires a String receiver and an n5.e_2 argument; the receiver string is passed
                // first, together with an empty descriptor array.
                val serializer = argument as n5.e_2
                P0.f.g(receiver as String, p5.c_2.c, emptyArray<SerialDescriptor>(), n5.d_2(serializer, 1))
            }
            19 -> {
                // The receiver's stored function is applied to the argument class, and its result
                // must be an n5.a_2.
                val compute = (receiver as P0.c_2).f_2 as (KClass<*>) -> Any?
                val serializer = compute(argument as KClass<*>) as n5.a_2
                // r5.k_2 receives the looked-up serializer, and its result is what invoke returns.
                r5.k_2(serializer)
            }
            20 -> {
                val serializer = receiver as EnumSerializer<*>
                val values = serializer.values
                // The argument becomes the serial name, and the element count equals the number of
                // constants. For an enum with constants A and B, element A is added at 0 and B at
                // 1, and neither is optional.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(argument as String, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }
            21 -> {
                val viewModel = receiver as PagedListViewModel
                val request = argument as PagedListRequest
                // Each invoke builds a new paging source over the view model's repository, so the
                // same request can be paged again from a fresh source.
                RequestPagingSource(viewModel.repository, request)
            }
            22 -> {
                val viewModel = receiver as WallPostsViewModel
                val request = argument as GetWallPostsRequest
                RequestPagingSource(viewModel.repository, request)
            }
            23 -> {
                val viewModel = receiver as NotificationUsersViewModel
                val request = argument as NotificationUserRequest
                RequestPagingSource(viewModel.repository, request)
            }
            else -> {
                // Maps every element name (and its JsonNames aliases) to its index.
                val map = LinkedHashMap<String, Int>()
                val json = argument as Json
                val descriptor = receiver as SerialDescriptor
                // Names are lowercased only when the Json instance decodes enums
                // case-insensitively and the descriptor is an enum; any other descriptor keeps its
                // aliases as written.
                val lowercase = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                t5.p_2.p(descriptor, json)
                val count = descriptor.elementsCount
                // Elements are visited by index from 0 to elementsCount minus 1, so insertion
                // order follows the descriptor's element order; an element with neither aliases
                // nor a lowercased name adds nothing.
                for (index in 0 until count) {
                    // singleOrNull yields null when an element has no JsonNames annotation or more
                    // than one, and then no aliases are taken for it.
                    val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
                    jsonNames?.names?.forEach { alias ->
                        t5.p_2.f(map, descriptor, if (lowercase) alias.lowercase() else alias, index)
                    }
                    // The element's own name is passed on only in the lowercase case; otherwise
                    // name is null and only aliases are passed. With case-insensitive enum
                    // decoding, element 0 named Red with alias Crimson passes crimson first, then
                    // red, both with index 0.
                    val name = if (lowercase) descriptor.getElementName(index).lowercase() else null
                    if (name != null) {
                        t5.p_2.f(map, descriptor, name, index)
                    }
                }
                // An empty result is swapped for emptyMap, so the LinkedHashMap, in insertion
                // order, is returned only when it holds at least one key.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
    }
}
