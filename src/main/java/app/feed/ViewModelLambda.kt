package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * One function type serves several call sites. The id picks the branch, and target must be the
 * type that branch casts to, or a ClassCastException follows.
 */
class ViewModelLambda(private val target: Any, private val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (id) {
            // Store of the lazily resolved view model owner
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 28 ->
                ((target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            // Branch 27 hands back target unchanged.
            27 -> target
            // Creation extras of the lazily resolved view model owner, empty if it has no default factory
            else -> {
                val owner = (target as Lazy<*>).value as ViewModelStoreOwner
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        }
    }
}
