/*
 * Sends refresh requests to the mode-1 collector, which refreshes notifications on true.
 */
package app.feed

import com.galneto.recognition360.ui.fragments.NotificationFragment

suspend fun NotificationFragment.watchRefreshAccess() {
    viewModel.refreshRequested.collect(NotificationAccessCollector(this, 1))
}
