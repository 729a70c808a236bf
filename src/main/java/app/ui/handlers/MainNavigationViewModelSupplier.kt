/*
 * Like the other suppliers, but kinds 0 and 3 both return the default factory, kinds 1 and 4
 * return the view model store, and any other value returns the creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.MainNavigationActivity

class MainNavigationViewModelSupplier(private val activity: MainNavigationActivity, private val kind: Int)
    : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0, 3 -> activity.defaultViewModelProviderFactory
            1, 4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
