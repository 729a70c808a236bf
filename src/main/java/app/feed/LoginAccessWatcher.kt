/*
 * Sends session-expired values to the mode-0 collector, which opens email login.
 */
package app.feed

import com.galneto.recognition360.ui.fragments.NotificationFragment

suspend fun NotificationFragment.watchLoginAccess() {
    viewModel.sessionExpired.collect(NotificationAccessCollector(this, 0))
}
