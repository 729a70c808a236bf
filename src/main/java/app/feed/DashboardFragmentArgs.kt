/*
 * Reads the dashboard's navigation arguments from a bundle into a value holding one group GUID
 * string.
 */
package app.feed

import android.os.Bundle
import androidx.navigation.NavArgs

data class DashboardFragmentArgs(
    val groupGuid: String
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DashboardFragmentArgs {
            bundle.classLoader = DashboardFragmentArgs::class.java.classLoader
            val __groupGuid : String
            // An absent key defaults to an empty string, but a key that is present and maps to
            // null throws.
            if (bundle.containsKey("groupGuid")) {
                __groupGuid = bundle.getString("groupGuid") ?:
                    throw IllegalArgumentException("Argument \"groupGuid\" is marked as non-null but was passed a null value.")
            } else {
                __groupGuid = ""
            }
            return DashboardFragmentArgs(__groupGuid)
        }
    }
}
