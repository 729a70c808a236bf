/*
 * Returns one of the activity's three ViewModel inputs chosen by mode: 0 gives the default
 * factory, 1 the store, and anything else the default creation extras.
 */
package app.ui.handlers

import com.galneto.recognition360.ui.activities.WallPostCommentsActivity

class ActivityViewModelSupplier2(
    private val activity: WallPostCommentsActivity,
    private val mode: Int,
) {
    fun get() = when (mode) {
        0    -> activity.defaultViewModelProviderFactory
        1    -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
