package app.dashboard

import kotlinx.coroutines.flow.first

class HeaderLoader(val viewModel: MilestonesViewModel  ) {

    suspend fun load() {
        // Reads a single value; later label changes do not update headerString.
        viewModel.headerString = viewModel.repository.store.milestonesLabel.first()
    }

}
