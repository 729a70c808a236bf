package app.callbacks

import app.model.DirectoryFilter

/** Receives the filter chosen in the directory filter sheet (DirectoryFilterDialogFragment's apply and reset buttons). */
interface DirectoryFilterCallback {
    fun applySearchFilter(filterState: DirectoryFilter)
}
