package app.dialogs

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.galneto.recognition360.R

/**
 * The confirm button of a dialog that a fragment shows; [kind] picks what the confirmation does.
 * Kind 1 is the More menu's sign-out confirmation: it opens the sign-out screen (LogoutFragment).
 */
class FragmentDialogClickListener(private val fragment: Fragment, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (kind) {
            1 -> fragment.findNavController().navigate(R.id.logoutFragment)
        }
    }
}
