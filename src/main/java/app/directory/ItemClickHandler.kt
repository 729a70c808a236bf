package app.directory

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import app.databinding2.ExpandableSectionBinding
import communications.NotificationSettingViewModel
import app.ui.notifications.NotificationRowHolder
import settings.NotificationSetting
import app.ui.adapters.ChipClickListener
import com.google.android.material.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable

/**
 * Dropdown item click handler. With [type] 0 the picked org unit is added to the directory
 * filter as a chip; otherwise the picked schedule option is applied to a notification setting.
 */
class ItemClickHandler(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val type: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                val fragment = first as DirectoryFilterDialogFragment
                val activity = second as FragmentActivity
                val binding = third as ExpandableSectionBinding
                val viewModel = fragment.viewModel
                // Position must index orgUnitAutoCompleteItems in the same order as the dropdown's
                // adapter.
                val orgUnit = viewModel.orgUnitAutoCompleteItems[position]
                // There is no duplicate check, so picking the same unit twice adds a second entry
                // and a second chip.
                viewModel.orgUnitAutoCompleteList.add(orgUnit)
                val chip = Chip(activity)
                chip.text = fragment.viewModel.orgUnitAutoCompleteItems[position].name
                chip.isCloseIconVisible = true
                chip.setChipDrawable(ChipDrawable.createFromAttributes(activity, null, 0, R.style.Widget_MaterialComponents_Chip_Entry))
                // The close listener keeps the position captured now, not the chip's later place
                // in the group.
                chip.setOnCloseIconClickListener(ChipClickListener(fragment, position, 1, binding))
                binding.chipGroup.addView(chip)
                // Clears the typed text so the next unit can be searched.
                binding.orgUnitAutoCompleteTextView.setText("")
            }
            else -> {
                // These unchecked casts require first to hold the options array in the dropdown's
                // order.
                val options = first as Array<String>
                val adapter = second as NotificationRowHolder
                val setting = third as NotificationSettingViewModel
                val option = options[position]
                val settingId = setting.type
                val update = NotificationSetting(settingId, "Schedule", null, option)
                // The change is only reported to the row's screen, which saves it. Nothing is
                // stored here.
                adapter.activity.saveNotificationSetting(update)
            }
        }
    }
}
