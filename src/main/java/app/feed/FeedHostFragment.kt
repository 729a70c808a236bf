/*
 * Inflates the panel layout and binds nine required child views into a PanelBinding. Once the view
 * exists, it starts three collectors on that binding in the view's lifecycle scope and sets click
 * listeners, numbered 0 to 2, that call back into this fragment. onCreateView must succeed before
 * onViewCreated, because binding is only assigned there. The delegate property needs feedFragment
 * to have been set from outside first, or it throws.
 */
package app.feed

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding2.PanelBinding
import app.profile.RewardsViewModel2
import com.skydoves.androidveil.VeilLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.fragments.FeedFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedHostFragment : BaseHiltFragment() {

    /**
     * Assigned only after every lookup in onCreateView succeeds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PanelBinding
    /**
     * Stays null until set from outside this class; delegate dereferences it with !!, so it throws
     * NullPointerException while this is null.
     */
    var feedFragment: FeedFragment? = null
    val viewModel: RewardsViewModel2 by viewModels()

    /** The feed screen that holds this panel; its navigation and view model serve the clicks. */
    val delegate: FeedFragment get() = feedFragment!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, instance: Bundle?): View {
        // Inflated with no parent and not attached; the root must be a ConstraintLayout, or the
        // cast when building the binding throws.
        val root = inflater.inflate(R.layout.panel, null, false)
        // Bind panel views; a missing one is reported by its resource name
        var id = R.id.heading
        val heading = ViewBindings.findChildViewById<TextView>(root, id)
        if (heading != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<TextView>(root, id)
            if (content != null) {
                id = R.id.headingAux
                val headingAux = ViewBindings.findChildViewById<TextView>(root, id)
                if (headingAux != null) {
                    id = R.id.contentAux
                    val contentAux = ViewBindings.findChildViewById<TextView>(root, id)
                    if (contentAux != null) {
                        id = R.id.footer
                        val footer = ViewBindings.findChildViewById<TextView>(root, id)
                        if (footer != null) {
                            id = R.id.input
                            val input = ViewBindings.findChildViewById<TextView>(root, id)
                            if (input != null) {
                                id = R.id.myTeam
                                // The last three lookups expect VeilLayout rather than TextView.
                                val myTeam = ViewBindings.findChildViewById<VeilLayout>(root, id)
                                if (myTeam != null) {
                                    id = R.id.AMA
                                    val ama = ViewBindings.findChildViewById<VeilLayout>(root, id)
                                    if (ama != null) {
                                        id = R.id.wellness
                                        val wellness = ViewBindings.findChildViewById<VeilLayout>(root, id)
                                        if (wellness != null) {
                                            binding = PanelBinding(
                                                root as ConstraintLayout,
                                                heading,
                                                content,
                                                headingAux,
                                                contentAux,
                                                footer,
                                                input,
                                                myTeam,
                                                ama,
                                                wellness
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; for example, if the footer view is absent, id
        // equals R.id.footer and its resource name goes into the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Relies on onCreateView having set binding; the panel is read once and shared by all three
     * collectors and the listeners below.
     */
    override fun onViewCreated(view: View, instance: Bundle?) {
        super.onViewCreated(view, instance)
        val panel = binding
        // These collectors run in the view's lifecycleScope, so they are cancelled when the
        // fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { FeedBannerCollector(panel) }
        val specifier = requireActivity()
        // Each collector gets its own coroutine, so they run concurrently and one suspending does
        // not hold up the others.
        viewLifecycleOwner.lifecycleScope.launch { FeedStateCollector(panel, specifier) }
        val wrapper = requireActivity()
        viewLifecycleOwner.lifecycleScope.launch { FeedActionCollector(panel, wrapper) }
        (panel.contentView as VeilLayout).setOnClickListener(FeedClickListener(this, 0))
        (panel.actionButton as VeilLayout).setOnClickListener(FeedClickListener(this, 1))
        (panel.inputView as VeilLayout).setOnClickListener(FeedClickListener(this, 2))
    }
}
