/*
 * Feeds each active filter count from the view model to SearchUiObserver, whose first constructor
 * shows it as a badge on the back button.
 */
package app.search

import app.databinding2.SearchListBinding

class LoadingStateCollector(
    private val fragment: SearchFragment,
    private val binding: SearchListBinding,
) {
    suspend fun collect() {
        val viewModel = fragment.getViewModel()
        val source = viewModel.activeFilterCount
        val observer = SearchUiObserver(fragment, binding)
        source.collect(observer)
    }
}
