package app.dashboard

import kotlinx.coroutines.flow.first

class HeaderLoader(val viewModel: DownloadClient  ) {

    suspend fun load() {
        // Reads a single value; later label changes do not update title.
        viewModel.title = viewModel.repository.store.milestonesLabel.first()
    }

}
