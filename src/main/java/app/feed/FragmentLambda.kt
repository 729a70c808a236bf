/*
 * Wraps one of two actions on a NotificationContentFragment as a no-argument function chosen by
 * type.
 */
package app.feed

import android.content.Intent
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.GivePointsActivity
import com.galneto.recognition360.ui.fragments.NotificationContentFragment

class FragmentLambda(
    private val fragment: NotificationContentFragment,
    private val type: Int
): () -> Any {
    override fun invoke(): Any {
        // Type 0 opens GivePointsActivity with the slide_up/hold transition and returns Unit; any
        // other type returns the fragment's arguments bundle, throwing IllegalStateException when
        // it is null.
        when (type){
            0 -> {
                    val context = fragment.requireActivity()
                    fragment.startActivity(Intent(context, GivePointsActivity::class.java))
                    context.overridePendingTransition(R.anim.slide_up, R.anim.hold)
                return Unit
            }
            else -> return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }
    }

}
