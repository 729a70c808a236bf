package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.VerbiageRepository

/** A view model of the hilt map (switch id 25) over the labels; no screen names it. */
class CategoryViewModel(val verbiageRepository: VerbiageRepository) : ViewModel()
