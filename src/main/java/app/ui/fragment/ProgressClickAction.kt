package app.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import app.sheets.FeedBottomSheet

/**
 * The points-progress card's buttons; kind 2 is its details button, which opens the points history
 * sheet over the fragment that shows the card.
 */
class ProgressClickAction(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> FeedBottomSheet().show(fragment.parentFragmentManager, "PointsHistoryFragment")
        }
    }
}
