/*
 * Click listener whose action depends on type: 0 dismisses the sheet, 1 hands a new
 * AddressSerializer and 2 a new LevelSelectionFragment to SharedUtils.setupSharedElementTransition
 * with the sheet's childFragmentManager, and any other value dismisses and then calls
 * onFinishSelection. A fresh destination fragment is built on every click.
 */
package bottomsheet

import android.view.View
import app.context.SharedUtils
import app.sheets.SelectionSheetFragment as RecognitionSelectLevelsBottomSheetFragment

class ClickHandler(
    val fragment: RecognitionSelectLevelsBottomSheetFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment.dismiss()
            }
            1 -> {
                val detailsFragment = AddressSerializer()
                SharedUtils.setupSharedElementTransition(detailsFragment, fragment.childFragmentManager)
            }
            2 -> {

                // 显示等级选择BottomSheet
                val levelSheet = LevelSelectionFragment()
                SharedUtils.setupSharedElementTransition(
                    levelSheet,
                    fragment.childFragmentManager
                )
            }
            else -> {
                // 关闭BottomSheet并调用完成回调
                fragment.dismiss()
                // Runs only after dismiss has been requested on the sheet.
                fragment.onFinishSelection()
            }
        }
    }
}
