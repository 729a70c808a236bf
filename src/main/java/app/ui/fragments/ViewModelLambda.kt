/*
 * Returns, on each invoke, either the ViewModelStore (kind 0) or, for any other kind, the default
 * creation extras of an owner held in a Lazy.
 */
package app.ui.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras.Empty as EmptyExtras
import kotlin.jvm.internal.Lambda

// Resolves the view model store or the creation extras of a lazily created owner.
class ViewModelLambda(lazyOwner: Lazy<*>, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {

    @JvmField
    val target: Any? = lazyOwner

    override fun invoke(): Any? {
        return when (kind) {
            // Reading value initializes the lazy owner on first use.
            0 -> ((target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
            else -> {
                val owner = (target as Lazy<*>).value as ViewModelStoreOwner
                // Owners that don't implement HasDefaultViewModelProviderFactory get empty extras.
                val factoryOwner = if (owner is HasDefaultViewModelProviderFactory) owner else null
                if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else EmptyExtras
            }
        }
    }
}
