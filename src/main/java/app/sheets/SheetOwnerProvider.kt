package app.sheets

import androidx.fragment.app.Fragment

/** Hands on the sheet whose view models are owned by it (the view-model owner producer). */
class SheetOwnerProvider(private val sheet: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = sheet
}
