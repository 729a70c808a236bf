/*
 * Routes flow values through one FlowCollector whose emit picks a branch by the integer type fixed
 * at construction, then casts target to whatever that branch needs. Modes 0 to 2 read an HttpState
 * and update views: the birthdays list with its empty and error states, a filters button, or a
 * snackbar. Modes 3 to 6 relay values to sinks or channels. Any other mode stores the value and
 * aborts the flow. If a mode is paired with the wrong target or value, the cast fails with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dashboard.birthdays

import D.d_2
import android.widget.LinearLayout
import app.databinding2.SearchListBinding
import app.model.UpcomingMilestone
import app.prereq.NavigationMenuBinding
import app.state2.HttpState
import app.state2.Status
import app.user.FileCache
import channels.EventSink
import channels.ReceiverSink
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.R
import events.SendEvent
import items.BirthdayItem
import items.DateHeader
import kotlin.jvm.internal.Ref
import kotlinx.datetime.Instant
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import sinks.StateSink
import updates.StateEvent

/**
 * target's runtime class must match the branch chosen by type; for example, type 0 needs a
 * DashboardBirthdaysFragment whose binding is already set.
 */
class DashboardStateHandler(private val target: Any, private val type: Int) : FlowCollector<Any?> {

    /**
     * Defaults to mode 4, so every value goes straight to EventSink.send.
     */
    constructor(channel: EventSink) : this(channel, 4)

    /**
     * The shared flow gets the event first, and the StateSink only sees it after emit returns, so
     * a suspended emit also delays the sink.
     */
    private suspend fun forward(e: StateEvent) {
        ((target as d_2).d as MutableSharedFlow<Any?>).emit(e)
        ((target as d_2).c as StateSink).accept(e)
    }

    /**
     * A closed channel drops the value instead of failing, so the upstream collection keeps
     * running.
     */
    private suspend fun sendSafely(c0: SendEvent) {
        try {
            (target as ProducerScope<Any?>).channel.send(c0)
        } catch (e: ClosedSendChannelException) {
            // The channel is closed: the event is dropped
        }
    }

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // STATE COLLECTOR
                when ((value as HttpState).status) {
                    Status.SUCCESS -> {
                        (target as DashboardBirthdaysFragment).binding.emptyState.setVisibility(8)
                        target.binding.errorState.setVisibility(8)
                        target.binding.veilRecyclerView.setVisibility(0)
                        target.binding.veilRecyclerView.unVeil()
                        // SUCCESS with null data throws NullPointerException, as does any
                        // milestone with a null date below.
                        val list = value.data!! as Iterable<UpcomingMilestone>
                        // mutableMapOf keeps insertion order, so groups follow each date's first
                        // appearance, not sorted order: dates A, B, A give Header A, item 1, item
                        // 3, Header B, item 2.
                        val groups = mutableMapOf<Instant, MutableList<UpcomingMilestone>>()
                        for (event in list) {
                            val key = event.date!!
                            val group = groups.getOrPut(key) { mutableListOf() }
                            group.add(event)
                        }
                        val items = mutableListOf<Any>()
                        for (date in groups.keys) {
                            items.add(DateHeader(date))
                            val group = groups[date]
                            if (group != null) {
                                for (event in group) {
                                    items.add(BirthdayItem(event))
                                }
                            }
                        }
                        target.adapter.items = items
                        // The whole list was swapped, so every row is rebound rather than diffed.
                        target.adapter.notifyDataSetChanged()
                    }
                    Status.LOADING -> {
                        (target as DashboardBirthdaysFragment).binding.emptyState.setVisibility(8)
                        target.binding.errorState.setVisibility(8)
                        target.binding.veilRecyclerView.setVisibility(0)
                        // While loading, the list stays visible but veiled, so placeholders show
                        // until the request finishes.
                        target.binding.veilRecyclerView.veil()
                    }
                    Status.FAILURE -> {
                        (target as DashboardBirthdaysFragment).binding.veilRecyclerView.setVisibility(8)
                        target.binding.emptyState.setVisibility(8)
                        // The error text embeds the view model's title, the same value
                        // onCreateView puts in the message label.
                        val errorMessage = target.getString(R.string.failed_to_load_birthdays_with_title, target.viewModel.title)
                        target.binding.errorState.setErrorMessage(errorMessage)
                        target.binding.errorState.setVisibility(0)
                    }
                    Status.EMPTY -> {
                        (target as DashboardBirthdaysFragment).binding.veilRecyclerView.setVisibility(8)
                        target.binding.errorState.setVisibility(8)
                        target.binding.emptyState.showMessage(R.drawable.ic_calendar, target
                            .getString(R.string.no_upcoming_birthdays_empty)
                        )
                        target.binding.emptyState.setVisibility(0)
                    }
                    else -> {
                        (target as DashboardBirthdaysFragment).binding.emptyState.setVisibility(8)
                        // Any other status hides all three views, leaving the screen blank.
                        target.binding.errorState.setVisibility(8)
                        target.binding.veilRecyclerView.setVisibility(8)
                    }
                }
            }
            1 -> {
                // FILTER COLLECTOR
                when ((value as HttpState).status) {
                    Status.SUCCESS -> {
                        // SUCCESS without data leaves the button unchanged.
                        val pagedList = (value.data as FileCache?)
                        if (pagedList != null) {
                            // The button shows only for a non-empty filter collection; a null or
                            // empty collection hides it.
                            val filters = pagedList.filters as Collection<*>?
                            (target as SearchListBinding).btnFilters.setVisibility(
                                if (filters != null && !filters.isEmpty()) 0 else 8
                            )
                        }
                    }
                    // FAILURE hides the button, and other statuses leave it as it was.
                    Status.FAILURE -> {
                        (target as SearchListBinding).btnFilters.setVisibility(8)
                    }
                    else -> {}
                }
            }
            2 -> {
                // EVENT COLLECTOR
                when ((value as HttpState).status) {
                    Status.SUCCESS -> {
                        // Duration -1 is Snackbar.LENGTH_SHORT and the failure case's 0 is
                        // LENGTH_LONG; the binding root must be a LinearLayout, or the cast
                        // throws.
                        Snackbar.make(
                            (target as NavigationMenuBinding).root as LinearLayout,
                            R.string.adding_to_calendar,
                            -1
                        ).show()
                    }
                    Status.FAILURE -> {
                        Snackbar.make(
                            (target as NavigationMenuBinding).root as LinearLayout,
                            R.string.failed_to_add_to_calendar,
                            0
                        ).show()
                    }
                    else -> {}
                }
            }
            3 -> forward(value as StateEvent)
            4 -> (target as EventSink).send(value)
            5 -> sendSafely(value as SendEvent)
            // The value is cast to Unit, so this mode accepts only Unit values.
            6 -> (target as ReceiverSink).accept(value as Unit)
            else -> {
                (target as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
        }
    }
}
