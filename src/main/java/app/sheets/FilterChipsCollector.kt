/*
 * Turns each successful category result into checkable filter chips added to the sheet's chip
 * group, and ignores every other status. Each chip reads the fragment's strings and view model, so
 * the collector needs the fragment that owns that view model. Chips are only appended here, so a
 * second successful result adds a second set after the first.
 */
package app.sheets

import android.content.res.ColorStateList
import androidx.fragment.app.FragmentActivity
import app.bindings.AwardsHistoryBinding
import app.media.ChipItem
import app.state.RequestStatus
import app.state2.HttpState
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.galneto.recognition360.R
import kotlinx.coroutines.flow.FlowCollector

class FilterChipsCollector(
    private val fragment: FilterSheetFragment,
    private val activity: FragmentActivity,
    val binding: AwardsHistoryBinding
) : FlowCollector<HttpState> {
    override suspend fun emit(value: HttpState) {
        when (value.status) {
            RequestStatus.SUCCESS -> {
                (value.data as List<ChipItem>?)?.forEach { chip ->
                    (binding.chipGroup as ChipGroup).addView(Chip(activity).apply {
                        this.text = chip.name

                        isCheckable = true
                        this.isCheckable = true
                        // Only a chip whose name equals the localized "all" string starts checked.
                        // Every other chip starts unchecked.
                        this.isChecked = chip.name == fragment.getString(R.string.all)

                        // The Material filter chip style is applied as a drawable built from that
                        // style, with no attribute set and no default style attribute.
                        setChipDrawable(ChipDrawable.createFromAttributes(
                            activity,
                            null,
                            0,
                            com.google.android.material.R.style.Widget_MaterialComponents_Chip_Filter
                        ))

                        this.checkedIconTint =
                            ColorStateList.valueOf(activity.getColor(R.color.teal_200))

                        // A tap loads the folder for this chip's id. The checked state changes on
                        // the chip itself, and this code does not clear other chips.
                        setOnClickListener { fragment.viewModel.loadFolder(chip.id) }
                    })
                }
            }

            else -> {}
        }
    }
}
