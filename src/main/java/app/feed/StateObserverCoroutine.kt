/*
 * Feeds each FlowController value from the fragment's view model to an EventRouter.
 */
package app.feed

import app.ui.handlers.EventRouter

suspend fun StateObserverCoroutine(panel: RecyclerFragment) {
    val viewModel = panel.viewModel
    val wrapper = EventRouter(panel, 26)
    viewModel.FlowController.collect(wrapper)
}
