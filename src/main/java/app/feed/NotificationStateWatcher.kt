/*
 * Routes view-model message strings to NotificationStateCollector, which shows each one as a
 * snackbar.
 */
package app.feed

import com.galneto.recognition360.ui.fragments.NotificationFragment
import databinding.AwardsHistoryBinding

suspend fun NotificationFragment.watchNotificationState(binding: AwardsHistoryBinding) {
    viewModel.messages.collect(NotificationStateCollector(this, binding))
}
