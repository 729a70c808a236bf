/*
 * Copies a switch's checked state into the dialog's view model on each click, so a filter built
 * later from that view model carries it.
 */
package app.directory

import android.view.View
import com.google.android.material.switchmaterial.SwitchMaterial
import app.databinding2.ExpandableSectionBinding

// type 0 stores the "following" switch, any other value the "inactive users" switch
class SwitchClickHandler(private val delegate: DirectoryFilterDialogFragment, private val binding: ExpandableSectionBinding, private val type: Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // The binding's view is cast to SwitchMaterial, so a view of another type throws
            // ClassCastException.
            0 -> delegate.viewModel.followingSearch = (binding.followingSearchSwitch as SwitchMaterial).isChecked
            else -> delegate.viewModel.inactiveUsersSearch = (binding.inactiveUsersSearchSwitch as SwitchMaterial).isChecked
        }
    }
}
