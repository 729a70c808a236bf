/*
 * Forwards every load state the adapter emits to a UiStateCollector built from the adapter, the
 * binding, the fragment and kind 13.
 */
package app.search

import app.databinding2.SearchListBinding
import app.list.ActiveUserAdapter
import app.ui.handlers.UiStateCollector

class SearchStateCollector(
    private val adapter: ActiveUserAdapter,
    private val binding: SearchListBinding,
    private val fragment: SearchFragment,
) {
    suspend fun collect() {
        adapter.loadStateFlow.collect(UiStateCollector(adapter, binding, fragment, 13))
    }
}
