/*
 * Feeds the view model's searchState flow into a StateCollector built from 13, the toolbar binding
 * and the fragment; run suspends while it collects.
 */
package app.feed

import app.databinding2.ConstraintToolbarBinding
import app.ui.state.StateCollector
import com.galneto.recognition360.ui.fragments.FaqFragment

class FaqStateCollector(
    private val fragment: FaqFragment,
    private val binding: ConstraintToolbarBinding,
) {
    suspend fun run() {
        fragment.viewModel.value.searchState.collect(
            StateCollector(13, binding, fragment)
        )
    }
}
