/*
 * Collects the dashboard fragment's groups view model state, handing each value to a UI state
 * collector built with the binding and fragment manager.
 */
package app.feed

import androidx.fragment.app.FragmentManager as k0_2
import app.databinding2.ButtonRecyclerBinding
import app.ui.handlers.UiStateCollector

suspend fun BindingCoroutine(
    feedFragment: DashboardHostFragment,
    binding: ButtonRecyclerBinding,
    host: k0_2
) {
    val callback = feedFragment.groupsViewModel.state
    val wrapper = UiStateCollector(feedFragment, binding, host, 6)
    callback.collect(wrapper)
}
