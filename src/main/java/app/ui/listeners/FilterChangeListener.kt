package app.ui.listeners

import app.model.DirectoryFilter

/** Receives the filter applied in the directory filter sheet (DirectoryFilterSheet's apply button). */
interface FilterChangeListener {
    fun onFilterChanged(filter: DirectoryFilter)
}
