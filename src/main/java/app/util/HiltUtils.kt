package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** The screens' small helpers: form error labels, drawables by id, whether notifications are on. */
object HiltUtils {
    /** Shows [message] in the form's error label. */
    @JvmStatic
    fun showError(label: TextView, message: String) {
        label.text = message
        label.visibility = View.VISIBLE
    }

    /** Hides the form's error label and drops its message. */
    @JvmStatic
    fun clearError(label: TextView) {
        label.text = ""
        label.visibility = View.GONE
    }

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** Also inflates vector drawables on the platforms that don't. */
    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
