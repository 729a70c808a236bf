package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository

/** The graph's view model over the API repository alone (view-model switch id 8). */
class UserRepository(val apiRepository: ApiRepository) : ViewModel()
