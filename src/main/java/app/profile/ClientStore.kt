package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.repository.CompanyRepository
import app.state2.HttpState
import kotlinx.coroutines.flow.MutableSharedFlow

/** The filter items of one key, loaded by LoadItemsTask: its states go out on [itemsEvents]. */
class ClientStore(val apiRepository: ApiRepository, val companyRepository: CompanyRepository) : ViewModel() {
    val itemsEvents = MutableSharedFlow<HttpState>()
    /** The loaded filter items, as LoadItemsTask stores them. */
    var items: List<Any> = emptyList()
}
