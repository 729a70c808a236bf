package app.prereq

/** The views a [app.ui.state.StateRenderer] draws a state onto (StateCollector kind 0). */
interface RenderTarget
