package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory as HasDefaultViewModelCreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class NotificationViewModelStoreProvider(
    private val sourceLookup: Lazy<ViewModelStoreOwner>,
    private val mode: Int
) : () -> Any {

    /**
     * The result is typed Any, so callers cast it to ViewModelStore or CreationExtras by mode.
     */
    override fun invoke(): Any {
        // Even modes up to 28 give the owner's store, every other mode its default creation extras
        return when (mode) {
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> sourceLookup.value.viewModelStore
            else -> (sourceLookup.value as? HasDefaultViewModelCreationExtras)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
