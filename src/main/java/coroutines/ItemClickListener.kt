package coroutines

import android.content.Intent
import androidx.fragment.app.Fragment
import com.galneto.recognition360.ui.activities.webui.RedeemAwardActivity

/**
 * A one-argument callback whose job is chosen by [kind].
 * Kind 4: an award of the awards history was tapped (the argument is its guid): its redeem page
 * opens over [target], the history fragment, by the shop route.
 */
class ItemClickListener(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                val activity = (target as Fragment).requireActivity()
                val intent = Intent(activity, RedeemAwardActivity::class.java)
                intent.putExtra("AwardGuid", value as String)
                intent.putExtra("RedemptionPlatform", "Shopping")
                activity.startActivity(intent)
            }
        }
    }
}
