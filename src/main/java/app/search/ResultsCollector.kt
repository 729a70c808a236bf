/*
 * Feeds each view model message to SearchUiObserver through its binding-first constructor, which
 * shows each non-null message as a long snackbar.
 */
package app.search

import app.databinding2.SearchListBinding

class ResultsCollector(
    private val fragment: SearchFragment,
    private val binding: SearchListBinding,
) {
    suspend fun collect() {
        val viewModel = fragment.getViewModel()
        val source = viewModel.messages
        val observer = SearchUiObserver(binding, fragment)
        source.collect(observer)
    }
}
