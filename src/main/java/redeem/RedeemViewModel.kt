/*
 * A view model whose init starts a settings fetch and ignores its result, and sets title from a
 * string resource in a second viewModelScope coroutine, so title stays empty until that coroutine
 * runs.
 */
package redeem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galneto.recognition360.R
import app.context.SharedUtils
import kotlinx.coroutines.launch
import app.recognition2.SecurePreferences
import app.repository.SettingsRepository

class RedeemViewModel (private val repository: SettingsRepository, val securePref: SecurePreferences) :
    ViewModel() {
        var title: String = ""

        init {
            viewModelScope.launch {
                repository.fetchSettings()
            }
            val appContext = SharedUtils.getAppContext()
            viewModelScope.launch {
                title = appContext.getString(R.string.test_about)
            }
        }

}
