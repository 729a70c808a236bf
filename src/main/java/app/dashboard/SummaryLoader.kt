package app.dashboard

import kotlinx.coroutines.flow.first

class SummaryLoader(val viewModel: BirthdaysViewModel) {

    suspend fun load() {
        // Reads a single value; later label changes do not update summaryString.
        viewModel.summaryString = viewModel.repository.store.birthdaysLabel.first()
    }
}
