package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MobileAppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The appearance options of the onboarding step. */
enum class DarkModeState { LIGHT, DARK, SYSTEM }

/** What the appearance step shows: the chosen option, an error to show once, and whether it is done. */
data class DarkModeUiState(
    val darkModeState: DarkModeState = DarkModeState.SYSTEM,
    val errorMessage: String? = null,
    val isCompleted: Boolean = false,
)

/** The onboarding step that picks light, dark or the system's appearance and stores it. */
class DarkModeViewModel(private val mobileAppRepository: MobileAppRepository) : ViewModel() {
    val isInProgress = MutableStateFlow(false)
    val uiState = MutableStateFlow(DarkModeUiState())

    /** A message for the screen's snackbar; the screen sets it back to null once shown. */
    val errorMessage = MutableStateFlow<String?>(null)

    /** The messages the screen's event router shows. */
    val events get() = errorMessage

    fun selectDarkModeOption(option: DarkModeState) = uiState.update { it.copy(darkModeState = option) }

    /** Stores the appearance by its name: "Light", "Dark" or "System_Default". */
    fun saveThemeMode(theme: String) {
        viewModelScope.launch { mobileAppRepository.saveTheme(theme) }
    }

    /** Stores the chosen option, then lets the screen move on. */
    fun saveAndContinue() {
        viewModelScope.launch {
            isInProgress.value = true
            try {
                val theme = when (uiState.value.darkModeState) {
                    DarkModeState.LIGHT -> "Light"
                    DarkModeState.DARK -> "Dark"
                    DarkModeState.SYSTEM -> "System_Default"
                }
                mobileAppRepository.saveTheme(theme)
                uiState.update { it.copy(isCompleted = true) }
            } catch (e: Exception) {
                uiState.update { it.copy(errorMessage = e.message) }
            } finally {
                isInProgress.value = false
            }
        }
    }

    fun clearError() = uiState.update { it.copy(errorMessage = null) }
}
