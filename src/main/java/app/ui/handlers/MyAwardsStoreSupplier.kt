/*
 * Supplies one view model object of the activity by kind: 0 the default factory, 1 the store, and
 * any other kind the default creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.MyAwardsActivity

class MyAwardsStoreSupplier(
    private val activity: MyAwardsActivity,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
