/*
 * Supplies MainCoreActivity's view model parts by kind: 0 returns the default factory, 1 returns
 * the view model store, and any other value returns the default creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.MainCoreActivity

class MainCoreViewModelSupplier(private val activity: MainCoreActivity, private val kind: Int)
    : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
