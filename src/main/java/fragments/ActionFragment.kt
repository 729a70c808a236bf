/*
 * Shows the points summary and its three menu rows. onCreateView inflates the layout, resolves
 * every summary view into a ProgressSummaryBinding and wires the menu buttons; onViewCreated then
 * starts SourceCoroutine with that binding on the view's lifecycle scope. The fragment also takes
 * the redeem sheet's platform choice and turns it into a navigation, and passes give actions on to
 * its activity.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import actions.ActionHandler
import app.callbacks.RedeemDelegate
import app.databinding2.ProgressSummaryBinding
import app.profile.HomeViewModel
import app.ui.handlers.BaseHiltFragment
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.controls.ErrorState
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.skydoves.androidveil.VeilLayout
import io.sentry.config.a_2
import kotlinx.coroutines.launch

/**
 * The profile's Points tab: the points summary (awards and points counts, progress, expiry and
 * deadline rows, StateCollector 27) and its menu (points history, redeem, give: MenuClickListener).
 */
class ActionFragment : BaseHiltFragment(), RedeemDelegate, ActionHandler {
    /**
     * Scoped to this fragment and created on first access.
     */
    val viewModel: HomeViewModel by viewModels()
    lateinit var binding: ProgressSummaryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.points_summary_fragment, container, false)
        // Each requireChild throws NullPointerException naming the id when no child of root has
        // it, and a view of another type fails at its cast, so a layout change surfaces here when
        // the view is created.
        binding = ProgressSummaryBinding(
            root,
            a_2.requireChild(root, R.id.veil_points_awards) as VeilLayout,
            a_2.requireChild(root, R.id.veil_points_points) as VeilLayout,
            a_2.requireChild(root, R.id.lbl_points_awards_count) as TextView,
            a_2.requireChild(root, R.id.lbl_points_points_count) as TextView,
            a_2.requireChild(root, R.id.btn_points_details) as Button,
            a_2.requireChild(root, R.id.lbl_points_progress) as TextView,
            a_2.requireChild(root, R.id.points_progress_indicator) as LinearProgressIndicator,
            a_2.requireChild(root, R.id.layout_points_expiry) as LinearLayout,
            a_2.requireChild(root, R.id.img_points_expiry_icon) as ImageView,
            a_2.requireChild(root, R.id.lbl_points_expiry) as TextView,
            a_2.requireChild(root, R.id.layout_points_deadline) as LinearLayout,
            a_2.requireChild(root, R.id.img_points_deadline_icon) as ImageView,
            a_2.requireChild(root, R.id.lbl_points_deadline) as TextView,
            a_2.requireChild(root, R.id.points_error_state) as ErrorState,
        )
        // These rows are looked up with findViewById, which also matches the root itself; each
        // gets its own listener built with this fragment and a distinct index from 0 to 2.
        root.findViewById<View>(R.id.btn_points_history).setOnClickListener(MenuClickListener(this, 0))
        root.findViewById<View>(R.id.btn_points_redeem).setOnClickListener(MenuClickListener(this, 1))
        root.findViewById<View>(R.id.btn_points_give).setOnClickListener(MenuClickListener(this, 2))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is set in onCreateView, which runs before this; the local copy ties the
        // coroutine to this view's binding.
        val binding = binding
        // The view lifecycle scope cancels the coroutine when the view is destroyed, so the work
        // stops with the view rather than with the fragment.
        viewLifecycleOwner.lifecycleScope.launch { SourceCoroutine(this@ActionFragment, binding).run(this) }
    }

    /** The platform picked in the redeem sheet opens like a named one: the rewards screen. */
    override fun openRedemptionPlatform(s: String) {
        val bundle = Bundle()
        // The chosen platform travels in the navigation arguments under the key
        // redemptionPlatform.
        bundle.putString("redemptionPlatform", s)
        a_2.V(this).navigate(2131296346, bundle, null)
    }

    /** A give action picked in the plus menu runs in the hosting activity. */
    override fun onActionSelected(action: String) {
        (requireActivity() as? ActionHandler)?.onActionSelected(action)
    }
}
