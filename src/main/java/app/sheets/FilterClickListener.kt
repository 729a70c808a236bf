/*
 * Handles the two buttons of FilterSheetFragment. Index 0 only dismisses the sheet, and any other
 * index dismisses it and passes the adapter's selected items to the sheet's delegate.
 */
package app.sheets

import android.view.View
import app.callbacks.MediaSelectionListener

class SheetClickListener(sheet: FilterSheetFragment, index: Int) : View.OnClickListener{

    private val sheet = sheet
    private val index = index
    override fun onClick(view: View?) {
        if (index == 0) {
            sheet.dismiss()
        } else {
            sheet.dismiss()
            val adapter = sheet.adapter
            val selected = adapter.selectedItems
            sheet.delegate.onMediaItemsSelected(selected)
        }
    }
}
