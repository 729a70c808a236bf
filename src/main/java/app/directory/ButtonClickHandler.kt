/*
 * Builds a DirectoryFilter from the dialog's view model when a button is pressed, hands it to the
 * delegate the dialog holds, then closes the dialog, so the dialog view model is read only here at
 * press time.
 */
package app.directory

import android.view.View
import app.model.DirectoryFilter

// type 0 applies the filter chosen in the dialog, any other value applies an empty filter
class ButtonClickHandler(private val delegate: DirectoryFilterDialogFragment, private val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val directoryFilter = DirectoryFilter()
                directoryFilter.followingSearch = delegate.viewModel.followingSearch
                directoryFilter.inactiveUsersSearch = delegate.viewModel.inactiveUsersSearch
                directoryFilter.groupGuid = delegate.viewModel.groupGuid
                directoryFilter.orgUnitAutoCompleteList = delegate.viewModel.orgUnitAutoCompleteList
                // The filter reaches the delegate before dismiss() runs, while the dialog and its
                // view model are still attached.
                delegate.delegate.applySearchFilter(directoryFilter)
                delegate.dismiss()
            }
            else -> {
                val directoryFilter = DirectoryFilter()
                // Sent exactly as constructed, so none of the dialog's selections reach the
                // delegate.
                delegate.delegate.applySearchFilter(directoryFilter)
                delegate.dismiss()
            }
        }
    }
}
