package app.ui.settings

import androidx.recyclerview.widget.RecyclerView
import app.api.ActionLambda
import app.databinding2.ExpandableSectionBinding
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity

/** A notification-settings category row; toggleCallback opens or closes the row at a position. */
class SettingsCategoryViewHolder(
    val binding: ExpandableSectionBinding,
    val toggleCallback: ActionLambda,
    val activity: EditUserNotificationSettingsActivity
) : RecyclerView.ViewHolder(binding.root)
