package app.ui.state

/** A screen state that a [StateRenderer] draws; StateCollector kind 0 hands each one on. */
interface UiState
