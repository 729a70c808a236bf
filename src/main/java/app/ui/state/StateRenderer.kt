package app.ui.state

import app.prereq.RenderTarget

/** Draws a [UiState] onto the views behind a [RenderTarget] (StateCollector kind 0). */
fun interface StateRenderer {
    fun render(target: RenderTarget, state: UiState)
}
