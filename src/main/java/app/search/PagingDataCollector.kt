package app.search

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.flows.PagingTransform
import app.list.ActiveUserAdapter
import app.settings3.FollowingLoader
import app.settings3.SyncPathsTask
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class PagingDataCollector(
    private val fragment: SearchFragment,
    private val adapter: ActiveUserAdapter,
) {
    suspend fun collect() {
        val vm = fragment.getViewModel()
        // These run in viewModelScope, so cancelling this collect does not stop them.
        vm.viewModelScope.launch { FollowingLoader(vm).load() }
        vm.viewModelScope.launch { SyncPathsTask(vm).run() }
        // Maps each state value to its paging flow
        val transform = PagingTransform(null, vm, 13)
        // flatMapLatest cancels the previous state's paging flow when a new settings state
        // arrives.
        val flattened = vm.settingsState.flatMapLatest(transform)
        // Loaded pages are cached in this collect's scope and released when it is cancelled.
        coroutineScope {
            val cachedIn = flattened.cachedIn(this)
            cachedIn.collectLatest(adapter::submitData)
        }
    }
}
