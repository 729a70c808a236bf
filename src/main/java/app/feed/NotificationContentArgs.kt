/*
 * Navigation arguments for the notification content screen, holding a single emailContent string
 * read from a Bundle.
 */
package app.feed

import android.os.Bundle
import androidx.navigation.NavArgs

data class NotificationContentArgs(
    val emailContent: String
) : NavArgs {
    override fun toString(): String = "NotificationContentFragmentArgs(emailContent=$emailContent)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationContentArgs {
            var emailContent: String
            // Setting the class loader lets the bundle unparcel its values with this app's
            // classes.
            bundle.classLoader = NotificationContentArgs::class.java.classLoader
            // A missing key defaults to an empty string, while a key present with a null value
            // throws IllegalArgumentException.
            if (bundle.containsKey("emailContent")) {
                emailContent = bundle.getString("emailContent")
                    ?: throw IllegalArgumentException("Argument \"emailContent\" is marked as non-null but was passed a null value.")
            } else {
                emailContent = ""
            }
            return NotificationContentArgs(emailContent)
        }
    }
}
