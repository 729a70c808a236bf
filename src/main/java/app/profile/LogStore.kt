package app.profile

import androidx.lifecycle.ViewModel
import app.api.ApiRepository
import app.repository.VerbiageRepository

/** A view model of the hilt map (switch id 34) over the backend and the labels: holds the label that TokenLoader reads. */
class LogStore(val apiRepository: ApiRepository, val verbiageRepository: VerbiageRepository) : ViewModel() {
    var token = ""
}
