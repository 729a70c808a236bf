package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import java.nio.ByteBuffer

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
            24 -> {
                val array = target as ByteArray
                val buffer = ByteBuffer.wrap(array, 0, array.size)
                val pool: B4.h_2 = z4.r_2(buffer, X3.e_2(1))
                val chunk = pool.r() as A4.b_2
                chunk.d = 0
                chunk.b = 0
                chunk.c = chunk.f
                z4.i_2(chunk, pool)
            }
            // Branch 26 returns Unit so that every branch yields a value.
            25 -> (target as z4.i_2).A()
            26 -> {
                (target as z4.i_2).close()
                Unit
            }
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
