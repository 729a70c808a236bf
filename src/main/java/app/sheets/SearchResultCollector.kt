/*
 * Forwards every load-state change of the awards adapter to the sheet, which updates the history
 * binding.
 */
package app.sheets

import app.ui.adapters.AwardsAdapter
import app.ui.adapters.AwardsHistoryBinding

internal suspend fun SearchResultCollector(pagingAdapter: AwardsAdapter, binding: AwardsHistoryBinding, dialog: AwardsSheet) {
    pagingAdapter.loadStateFlow.collect { loadStates -> dialog.showLoadState(pagingAdapter, binding, loadStates) }
}
