/*
 * Click handler that dismisses the given gallery dialog, whatever view it is set on.
 */
package app.gallery

import android.view.View

class DismissClickListener(
    val dialog: GalleryDialogFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
