/*
 * Stores a picked instant in the fragment's date range: kind 0 sets the end, any other kind sets
 * the start.
 */
package ui.dialog

import kotlinx.datetime.Instant

internal class DatePickedHandler(private val fragment: ErrorDialogFragment, private val kind: Int): Function1<Instant, Unit> {
    override fun invoke(pickedDate: Instant) {
        when (kind) {
            0 -> fragment.dateRange().end = pickedDate
            else -> fragment.dateRange().start = pickedDate
        }
    }

}
