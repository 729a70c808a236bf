package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository

/** A view model of the hilt map (switch id 33) over the backend; no screen names it. */
class HistoryStore(val apiRepository: ApiRepository) : ViewModel()
