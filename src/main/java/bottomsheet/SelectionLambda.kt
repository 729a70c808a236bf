/*
 * Callback for the level list whose action depends on type: 0 for a picked config, 1 for the
 * confirm button's enabled state, any other value for a quantity. Each case casts value to its
 * expected type and throws ClassCastException on a mismatch.
 */
package bottomsheet

import app.sheets.SelectionSheetFragment as RecognitionSelectLevelsBottomSheetFragment
import recognition.GiveRecognitionModelRecConfig

class SelectionLambda(
    val fragment: LevelSelectionFragment,
    val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val config = value as GiveRecognitionModelRecConfig
                val parentFragment = fragment.parentFragment as RecognitionSelectLevelsBottomSheetFragment
                parentFragment.viewModel.pendingItem = config

                val binding = fragment.binding
                fragment.selectedAwardConfig = config

                // Cost is recomputed for quantity 1 whenever a config is picked;
                // selectedAwardConfig must be set first, since updateCostDisplay reads it.
                fragment.updateCostDisplay(binding, 1)

                // 更新说明文字
                val description =
                    if (config.description.isNotEmpty()) {
                        // Non-greedy, so tags are stripped one by one. For example,
                        // "<b>Gold</b>&nbsp;tier" becomes "Gold tier".
                        val htmlRegex = Regex("<.*?>")
                        config.description
                            .replace(htmlRegex, "")
                            .replace("&nbsp;", " ")
                    } else {
                        ""
                    }
                binding.description.text = description
            }

            1 -> {
                val enabled = value as Boolean
                val binding = fragment.binding
                binding.confirmButton.isEnabled = enabled
            }

            else -> {
                val quantity = (value as Number).toInt()
                val sheetFragment = fragment.parentFragment as RecognitionSelectLevelsBottomSheetFragment
                val binding = fragment.binding

                // A quantity of 0 keeps the previous cost message and button state, yet is still
                // stored below; a fractional Number is truncated by toInt.
                if (quantity != 0) {
                    fragment.updateCostDisplay(binding, quantity)
                }
                sheetFragment.viewModel.quantity = quantity
            }
        }
    }
}
