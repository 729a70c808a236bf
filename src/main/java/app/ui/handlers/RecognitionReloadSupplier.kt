/*
 * Refreshes the given adapter when invoked. Both branches call refresh, so the kind does not
 * change the result.
 */
package app.ui.handlers

import app.ui.adapters.WallFeedAdapter

class RecognitionReloadSupplier(private val viewModel: WallFeedAdapter, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind in 0..6) {
            viewModel.refresh()
        } else {
            viewModel.refresh()
        }
    }
}
