/*
 * Records a tapped group in the view model of the sheet it serves. Index 0 means FeedFilterSheet
 * and any other index means DirectoryFilterDialogFragment; the cast throws if the source is of the
 * other type.
 */
package app.sheets

import android.view.View
import android.widget.AdapterView
import app.directory.DirectoryFilterDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GroupItemClickListener(source:BottomSheetDialogFragment, index:Int) :AdapterView.OnItemClickListener {

    private val source=source
    private val index=index
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (index == 0) {
            val sheet = source as FeedFilterSheet
            // Position 0 is the "All" entry, which has no group guid
            val groupGuid = if (position == 0) "" else sheet.getFilterViewModel().groupGuids[position - 1]
            val viewModel = sheet.getFilterViewModel()
            viewModel.selectedGroupGuid = if (groupGuid.length == 0) null else groupGuid
        } else {
            val dialog = source as DirectoryFilterDialogFragment
            // This list has no leading entry, so position indexes groupIds directly.
            val groupGuid = dialog.getViewModel().groupIds[position]
            dialog.getViewModel().groupGuid = groupGuid
        }
    }
}
