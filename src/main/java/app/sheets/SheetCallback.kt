package app.sheets

/** Told that the photo picker's selection changed (PhotoPickerAdapter, after a tap; FilterSheetFragment). */
fun interface SheetCallback {
    fun onSelectionChanged()
}
