package app.ui

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.EditText
import io.sentry.config.a_2
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

class DateSetListener(
    private val dateField: EditText,
    private val context: Context,
    private val onSelectDate: (Instant) -> Unit
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val zone: TimeZone = TimeZone.currentSystemDefault()
        // DatePicker months are zero-based
        val pd = LocalDate(year, month + 1, day)
        // The picked date becomes an instant in the device's zone, so the same picked date can
        // give different instants on devices in different zones.
        val dt = pd.atStartOfDayIn(zone)
        // The field is set before the callback runs, so the callback already sees the new text.
        dateField.setText(a_2.X(dt, context, false))
        onSelectDate(dt)
    }
}
