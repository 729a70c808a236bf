package app.ui.notifications

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.NotificationSettingsBinding
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity

/** A notification setting: one switch icon per channel and the schedule choice. */
class NotificationRowHolder(
    val binding: NotificationSettingsBinding,
    val activity: EditUserNotificationSettingsActivity
) : RecyclerView.ViewHolder(binding.root)
