/*
 * Reacts to checkbox taps on the announcement screen and writes the result into the activity's
 * view model. Kind 0 copies the user-type box. Kinds 1 and 2 open a dialog when their box becomes
 * checked, or clear the related view model fields when it is unchecked. Any other kind hides the
 * call-to-action container and resets drafts.
 */
package app.ui.handlers

import android.view.View
import app.databinding2.CreateAnnouncementBinding
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import ui.dialog.EntryDialogFragment
import ui.dialog.ErrorDialogFragment

class AnnouncementToggleClickListener(
    private val binding: CreateAnnouncementBinding,
    private val activity: CreateAnnouncementActivity,
    private val kind: Int
) : View.OnClickListener {

    /**
     * The two-argument form always builds kind 0, the user-type toggle.
     */
    constructor(activity: CreateAnnouncementActivity, binding: CreateAnnouncementBinding) :
            this(binding, activity, 0)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.viewModel.userType = binding.userTypeCheckBox.isChecked
            2 -> if (binding.pinnedCheckBox.isChecked) {
                ErrorDialogFragment(activity.mediaPickerCallback).show(
                    activity.supportFragmentManager,
                    "PinnedAnnouncementBottomSheetFragment"
                )
            } else {
                // Unchecking pinned clears both sections and pages, not just one of them.
                activity.viewModel.sections = null
                activity.viewModel.pages = null
            }
            1 -> if (binding.ctaCheckBox.isChecked) {
                EntryDialogFragment(activity.gifPickerCallback).show(
                    activity.supportFragmentManager,
                    "CallToActionBottomSheetFragment"
                )
            } else {
                // Unchecking the call-to-action box drops the stored tags.
                activity.viewModel.tags = null
            }
            else -> with(binding) {
                ctaContainer.visibility = View.GONE
                activity.viewModel.drafts = ""
            }
        }
    }
}
