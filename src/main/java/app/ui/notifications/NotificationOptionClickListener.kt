package app.ui.notifications

import android.view.View
import communications.NotificationSettingViewModel
import settings.NotificationSetting

/**
 * Turns one channel of a notification setting on or off. kind is the channel: 0 RedeApp, 1 Sms,
 * 2 Slack, 3 Email, 4 Push, 5 Teams. The row shows the new value at once and the screen saves it.
 */
class NotificationOptionClickListener(
    val holder: NotificationRowHolder,
    val model: NotificationSettingViewModel,
    val optIn: Boolean,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val value = !optIn
        val values = model.setting.values
        val channel = when (kind) {
            0 -> "RedeApp".also { values.redeAppOptIn = value }
            1 -> "Sms".also { values.smsOptIn = value }
            2 -> "Slack".also { values.slackOptIn = value }
            3 -> "Email".also { values.emailOptIn = value }
            4 -> "Push".also { values.pushOptIn = value }
            else -> "Teams".also { values.teamsOptIn = value }
        }
        holder.bindingAdapter?.notifyItemChanged(holder.bindingAdapterPosition)
        holder.activity.saveNotificationSetting(NotificationSetting(model.type, channel, value, values.schedule))
    }
}
