package app.records

import app.dashboard.BirthdaysLoader
import app.dashboard.SummaryLoader
import app.dashboard.UploadClient

/** Fills the birthdays card: its title, then the next [count] upcoming birthdays into uiBData. */
suspend fun RecordsCollector(viewModel: UploadClient, count: Int) {
    SummaryLoader(viewModel).load()
    BirthdaysLoader(viewModel, count).load()
}
