/*
 * Checks the quantity typed into a field against a limit from the points config on every change.
 * Above the limit it disables the next action, hides the action button and shows an error naming
 * the limit; otherwise it hides the error and enables both.
 */
package app.ui.holders

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.context.SharedUtils
import app.databinding.QuantityBinding
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import recognition.GiveRecognitionModelRecConfig

class QuantityTextWatcher(val pointsState: GiveRecognitionModelRecConfig, val quantityHolder: QuantityViewHolder, val quantityBinding: QuantityBinding) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Lowest point value among the active "Points" providers, or 1 when there is none
        val points = ArrayList<Long?>()
        for (pointsRecord in pointsState.autoAwardProviderConfigs.orEmpty()) {
            // isActive == true skips null as well as false.
            if (pointsRecord.isActive == true && pointsRecord.type == "Points") {
                points.add(pointsRecord.points)
            }
        }
        var maxPoints: Long? = 1L
        if (points.isNotEmpty()) {
            // Example: active Points providers with 50 and 20 give a limit of 20.
            maxPoints = points.minBy { it!! }
        }
        val app = App.instance
        val appContext: Context = SharedUtils.getAppContext()
        val c = maxPoints
        // Text that is not a whole number, such as "1.5", a lone "-" or a value too large for
        // Long, counts as Long.MAX_VALUE and so always exceeds the limit, while empty or null text
        // passes. Example: with limit 20, "25" fails and "20" passes.
        if (s != null && s.length != 0 && (s.toString().toLongOrNull() ?: Long.MAX_VALUE) > c!!) {
            quantityHolder.onEnableNextAction.invoke(java.lang.Boolean.valueOf(false))
            (quantityBinding.actionButton as ImageButton).visibility = View.GONE
            val errorText = quantityBinding.errorText as TextView
            errorText.visibility = View.VISIBLE
            errorText.text = appContext.getString(R.string.you_can_give_up_to, java.lang.Long.toString(c))
            return
        }
        (quantityBinding.errorText as TextView).visibility = View.GONE
        quantityHolder.onEnableNextAction.invoke(java.lang.Boolean.valueOf(true))
        (quantityBinding.actionButton as ImageButton).visibility = View.VISIBLE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {}
}
