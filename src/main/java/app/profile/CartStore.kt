package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.repository.CompanyRepository
import app.repository.SettingsRepository
import app.state.RequestStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The profile screen's tabs: the company's features in tab order and whether the signed-in user's
 * points answered (a refused session leaves both flags false, and the screen asks to sign in again).
 */
class CartStore(
    val apiRepository: ApiRepository,
    val companyRepository: CompanyRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {
    enum class CartMessage { OK, Error }

    var tabOrder: List<String> = emptyList()
    var isProfileActionLoaded = false
    var isCartProductFull = false

    init {
        viewModelScope.launch {
            try {
                tabOrder = companyRepository.fetchCompany()
                isCartProductFull = apiRepository.getUserPointsData().status == RequestStatus.SUCCESS
                isProfileActionLoaded = isCartProductFull && tabOrder.isNotEmpty()
                cartMessage.emit(CartMessage.OK)
            } catch (e: Throwable) {
                Timber.e(e)
                cartMessage.emit(CartMessage.Error)
            }
        }
    }

    companion object {
        /** Tells the profile screen that its tab data loaded (OK) or failed (Error). */
        val cartMessage = MutableSharedFlow<CartMessage>()
    }
}
