package app.ui

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.EditText
import io.sentry.config.a_2
import k5.n_2
import k5.r_2
import k5.s_2
import k5.t_2

class DateSetListener(
    private val dateField: EditText,
    private val context: Context,
    private val onSelectDate: (n_2) -> Unit
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val zone: t_2 = s_2.a()
        // DatePicker months are zero-based
        val pd = r_2(year, month + 1, day)
        // The picked date becomes an instant in the zone from s_2.a(), so the same picked date can
        // give different instants on devices in different zones.
        val dt = n_2(
            pd.b.atZone(zone.a).toInstant()
        )
        // The field is set before the callback runs, so the callback already sees the new text.
        dateField.setText(a_2.X(dt, context, false))
        onSelectDate(dt)
    }
}
