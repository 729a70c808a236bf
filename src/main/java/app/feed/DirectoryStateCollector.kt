/*
 * Suspends while collecting the view model's errorState flow into a StateCollector built from 12,
 * the store binding and this fragment.
 */
package app.feed

import app.prereq.CompanyLookUpBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.fragments.DirectoryFragment

class DirectoryStateCollector(
    private val fragment: DirectoryFragment,
    private val store: CompanyLookUpBinding,
) {
    suspend fun run() {
        fragment.viewModel.errorState.collect(
            StateCollector(12, store, fragment)
        )
    }
}
