package ui.dialog

import kotlinx.datetime.Instant as n_2

internal class DatePickedHandler(private val fragment: ErrorDialogFragment, private val kind: Int): Function1<n_2, Unit> {
    override fun invoke(pickedDate: n_2) {
        when (kind) {
            // Kind 0 stores the picked date as the range end; any other kind sets the start.
            0 -> fragment.dateRange().end = pickedDate
            else -> fragment.dateRange().start = pickedDate
        }
    }

}
