package app.directory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Even ids from 0 to 28 supply the owner's ViewModelStore; every other id supplies
 * the owner's default creation extras.
 */
class ViewModelStoreSupplier<out T>(private val owner: Lazy<T>, val id: Int) : () -> Any
        where T : ViewModelStoreOwner {

    override fun invoke(): Any =
        if (id in 0..28 && id % 2 == 0)
            owner.value.viewModelStore
        else {
            owner.value.let {
                // Owners without a default factory get CreationExtras.Empty.
                if (it is HasDefaultViewModelProviderFactory) {
                    it.defaultViewModelCreationExtras
                } else CreationExtras.Empty
            }
        }
}
