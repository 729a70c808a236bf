/*
 * Handles clicks for ActionFragment, choosing what to open from type. Type 0 shows FeedBottomSheet
 * in the parent fragment manager. Type 1 either shows RedeemSheetFragment with the fragment as its
 * delegate or navigates with the title. Any other value shows RecognitionTypeSheet in the child
 * manager.
 */
package fragments

import android.os.Bundle
import android.view.View
import io.sentry.config.a_2
import app.sheets.FeedBottomSheet
import app.sheets.RecognitionTypeSheet
import app.sheets.RedeemSheetFragment

class MenuClickListener(
    val fragment: ActionFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val f = fragment
                val sheet = FeedBottomSheet()
                sheet.show(f.getParentFragmentManager(), "PointsHistoryFragment")
            }
            1 -> {
                val f = fragment
                // Only the exact title "All" opens the sheet. Any other title, for example "Gift",
                // is passed to navigation under the "redemptionPlatform" key.
                if (f.viewModel.title == "All") {
                    val s2 = RedeemSheetFragment()
                    s2.delegate = f
                    s2.show(f.getChildFragmentManager(), "RedemptionPlatformActionBottomSheetFragment")
                } else {
                    val title = f.viewModel.title
                    val navController = a_2.V(f)
                    val bundle = Bundle()
                    bundle.putString("redemptionPlatform", title)
                    navController.navigate(2131296346, bundle, null)
                }
            }
            else -> {
                val f = fragment
                // Built from the view model's items and securePrefValue, with the fragment passed
                // as the last argument.
                val sheet = RecognitionTypeSheet(
                    f.viewModel.items,
                    f.viewModel.securePrefValue as MutableList<String?>,
                    true,
                    f
                )
                sheet.show(f.getChildFragmentManager(), "LegacyPlusMenuBottomSheetFragment")
            }
        }
    }
}
