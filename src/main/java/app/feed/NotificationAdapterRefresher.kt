/*
 * Mode-selected callback: modes 0 and 1 both retry the adapter's failed loads and return Unit.
 */
package app.feed

import com.galneto.recognition360.ui.fragments.NotificationFragment

class NotificationAdapterRefresher(
    private val fragment: NotificationFragment,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0, 1 -> {
                fragment.notificationsAdapter.retry()
                Unit
            }
            // Any other mode hands back the fragment itself
            else -> fragment
        }
    }
}
