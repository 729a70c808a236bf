package app.dashboard

import kotlinx.coroutines.flow.first

class SummaryLoader(val viewModel: UploadClient) {

    suspend fun load() {
        // Reads a single value; later label changes do not update message.
        viewModel.message = viewModel.repository.store.birthdaysLabel.first()
    }
}
