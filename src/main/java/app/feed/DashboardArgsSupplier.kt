/*
 * Lazily yields the dashboard fragment or its arguments bundle, selected by id.
 */
package app.feed

import com.galneto.recognition360.ui.fragments.DashboardFragment

class DashboardArgsSupplier(private val fragment: DashboardFragment, private val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any non-zero id yields the fragment; zero yields its arguments, throwing if they are
        // null.
        if (id != 0) {
            return fragment
        }
        val arguments = fragment.arguments
        if (arguments != null) {
            return arguments
        }
        throw IllegalStateException("Fragment " + fragment + " has null arguments")
    }
}
