/*
 * Suspends while handing each view model state emission to a StateCollector for this fragment.
 */
package app.feed2

import app.ui.state.StateCollector
import app.prereq.CardItemBinding

suspend fun observeViewModel(fragment: UserFeedFragment, binding: CardItemBinding) {
    val viewModel = fragment.getViewModel()
    val collector = StateCollector(3, fragment, binding)

    viewModel.stateFlow.collect(collector)
}
