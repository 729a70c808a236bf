/*
 * Collects the navigation activity's mainViewModel.languageState and passes each value, together
 * with the given badge, to EventRouter with kind 5; it suspends until the flow ends or the scope
 * is cancelled.
 */
package app.ui.handlers

import com.google.android.material.badge.BadgeDrawable
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import kotlinx.coroutines.CoroutineScope

class NavigationBadgeUpdater(
    private val activity: MainNavigationActivity,
    private val badge: BadgeDrawable
    ): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(lifecycleScope: CoroutineScope) {
        activity.mainViewModel.languageState.collect(EventRouter(badge, 5))
    }
}
