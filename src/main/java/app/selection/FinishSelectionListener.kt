package app.selection

/** Called when the recognition levels sheet (SelectionSheetFragment) is closed with a level chosen. */
typealias FinishSelectionListener = () -> Unit
