/*
 * Handles three clicks of a date-range dialog, chosen by kind. Kind 0 validates the start and end
 * fields and dismisses the dialog only when every check passes. Kind 1 and any other kind open a
 * date picker for the start or the end field. The picked date reaches the fragment's
 * startDateHandler or endDateHandler through DateSetListener, and validation reads the result back
 * from the fragment's dateRange.
 */
package ui.dialog

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding.QuantityBinding
import app.ui.DateSetListener
import app.util.HiltUtils
import java.util.Calendar

internal class ClickHandler(private val bindings: QuantityBinding, private val fragment: ErrorDialogFragment, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = fragment
                val bindings = bindings
                val context = fragment.requireContext()
                val rootView = fragment.requireView()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(rootView.windowToken, 0)
                var hasErrors = 0
                val startField = bindings.startError
                // Both errors are cleared first, so a field fixed since the last click loses its
                // old message.
                HiltUtils.clearError(startField)

                val endField = bindings.endError
                HiltUtils.clearError(endField)

                // The empty checks look only at text length; the range check below reads
                // dateRange, not the text.
                if (bindings.startEdit.text.length == 0) {
                    hasErrors = 1
                    val errorMsg = fragment.getString(2131952191)
                    HiltUtils.showError(startField, errorMsg)
                }

                if (bindings.endEdit.text.length == 0) {
                    hasErrors = 1
                    val errorMsg = fragment.getString(2131952189)
                    HiltUtils.showError(endField, errorMsg)
                }

                if (fragment.dateRange().start != null) {
                    val end = fragment.dateRange().end
                    // Instant minus Instant gives a Duration, which is negative when end is before
                    // start. For example, start on 10 March and end on 9 March gives minus one
                    // day, and the error shows on the end field. If either date is null, the check
                    // is skipped.
                    if (end != null && (end - fragment.dateRange().start!!).isNegative())
                        run {
                            val errorMsg = fragment.getString(2131952188)
                            HiltUtils.showError(endField, errorMsg)
                            hasErrors = 1
                        }
                }

                // Any failed check leaves the dialog open with its errors shown.
                if (hasErrors == 0)
                    fragment.dismiss()
            }
            1 -> {
                val bindings = bindings
                val fragment = fragment
                val startField = bindings.startEdit
                val context = fragment.requireContext()
                val dateSetListener = fragment.startDateHandler

                // The picker opens on today's date; Calendar.MONTH is zero-based, as
                // DatePickerDialog expects.
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                val listener = DateSetListener(startField, context, dateSetListener)
                DatePickerDialog(context, listener, year, month, day).show()
            }
            else -> {
                val bindings = bindings
                val fragment = fragment
                val startField = bindings.endEdit
                val context = fragment.requireContext()
                val dateSetListener = fragment.endDateHandler

                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                val listener = DateSetListener(startField, context, dateSetListener)
                DatePickerDialog(context, listener, year, month, day).show()
            }
        } // end when
    } // end onClick

    /**
     * Defaults kind to 0, the validating confirm handler.
     */
    constructor(fragment: ErrorDialogFragment, bindings: QuantityBinding) : this(bindings, fragment, 0)
}
