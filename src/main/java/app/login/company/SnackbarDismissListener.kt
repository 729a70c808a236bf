/*
 * Dismisses the snackbar when the view is clicked. Every type value, listed or not, reaches the
 * same dismiss call, so type never changes what happens.
 */
package app.login.company

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class SnackbarDismissListener constructor(
    private val snackbar: Snackbar,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                snackbar.dismiss()
            }

            1 -> {
                snackbar.dismiss()
            }

            2 -> {
                snackbar.dismiss()
            }

            else -> snackbar.dismiss()
        }
    }
}
