/*
 * A view model that exposes its SecurePreferences as repository and has no other members.
 */
package redeem

import androidx.lifecycle.ViewModel
import app.recognition2.SecurePreferences

class SecurePrefViewModel (val repository: SecurePreferences) : ViewModel() {


}
