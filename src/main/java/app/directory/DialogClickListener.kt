package app.directory

import android.view.View
import app.model.DirectoryFilter

/**
 * Click listener for the directory filter sheet: op 0 applies a filter for the view model's
 * group guid, any other op applies an empty filter. Both dismiss the sheet afterwards.
 */
class DialogClickListener(val delegate: DirectoryFilterSheet, val op: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Op 0 carries the view model's group guid; every other op sends an empty filter.
        if (op == 0) {
            delegate.run {
                val filter = DirectoryFilter()
                val viewModel = this.viewModel
                filter.groupGuid = viewModel.groupGuid

                // The listener receives the filter before the sheet is dismissed.
                this.delegate.onFilterChanged(filter)
                dismiss()
            }
        } else
            delegate.run {
                val indexFilter = DirectoryFilter()
                this.delegate.onFilterChanged(indexFilter)
                dismiss()
            }
    }
}
