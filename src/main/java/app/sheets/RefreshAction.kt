/*
 * A no-argument callback that asks the summary adapter to retry; every index value does the same.
 */
package app.sheets

import app.ui.adapters.SummaryAdapter

class RefreshAction(
    private val viewModel: SummaryAdapter,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when(index) {
            0 -> viewModel.retry()
            else -> viewModel.retry()
        }
    }
}
