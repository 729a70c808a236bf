/*
 * Passes each value of the dialog view model's groups flow to a StateCollector, suspending while
 * collection runs.
 */
package app.directory

import app.databinding2.ExpandableSectionBinding
import app.ui.state.StateCollector

suspend fun stateCollectorCoroutine(delegate: DirectoryFilterDialogFragment,binding: ExpandableSectionBinding) {
    delegate.viewModel.groups.collect( StateCollector(19,binding, delegate))
}
