/*
 * Suspends to collect the adapter's paging load states, rendering each one onto the given binding.
 */
package app.feed

import com.galneto.recognition360.ui.fragments.NotificationFragment
import databinding.AwardsHistoryBinding

suspend fun loadNotificationAdapter(
    fragment: NotificationFragment,
    binding: AwardsHistoryBinding
) {
    fragment.notificationsAdapter.loadStateFlow.collect(NotificationStateCollector(fragment, binding))
}
