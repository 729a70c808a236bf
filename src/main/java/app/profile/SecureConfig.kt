package app.profile

import androidx.lifecycle.ViewModel
import app.context.SharedUtils

/**
 * The side menu's view model: the session's access token ([text]) and the user's permissions
 * ([entries]), as the graph reads them from SecurePreferences.
 */
class SecureConfig : ViewModel() {
    var text: String = ""
    var entries: List<String> = emptyList()

    /** The permissions that turn menu entries on ("ViewMyWall", ...). */
    val features: List<String> get() = entries

    /** The signed-in user, from the token's claims. */
    val userGuid: String get() = SharedUtils.getUserGuid(text)
}
