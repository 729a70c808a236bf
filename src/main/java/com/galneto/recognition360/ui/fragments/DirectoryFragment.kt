/*
 * Shows a tabbed screen of reward categories. onCreateView inflates the layout, checks that its
 * four required views exist, builds the binding and logs an analytics event. onViewCreated then
 * links a ViewPager2 to the TabLayout through TabLayoutMediator, with this fragment giving each
 * tab its title, and starts collecting the view model's errorState. Both steps use the binding
 * field, so onViewCreated relies on onCreateView having set it. As a RedeemDelegate, the fragment
 * also turns a URL into navigation to the rewards destination.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import app.ui.adapters.OnboardingPagerAdapter
import app.prereq.CompanyLookUpBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.settings3.DirectoryUiState
import app.callbacks.RedeemDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch
import app.ui.state.StateCollector
import timber.log.Timber

@AndroidEntryPoint
class DirectoryFragment : BaseHiltFragment(), TabLayoutMediator.TabConfigurationStrategy,
    RedeemDelegate {


    /**
     * Set only in onCreateView once every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CompanyLookUpBinding

    /**
     * The viewModels delegate creates the instance on first access and scopes it to this fragment.
     */
    val viewModel by viewModels<DirectoryUiState>()


    /**
     * TabLayoutMediator calls this for each page. The array needs at least as many entries as the
     * adapter has pages, or indexing throws ArrayIndexOutOfBoundsException.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = resources.getStringArray(R.array.rewards_category_names)[position]
    }


    override fun openRedemptionPlatform(url: String) {
        val bundle = Bundle().apply {
            // The destination must read the URL under this same key.
            putString("redemptionPlatform", url)
        }
       // Passing null navigation options means the graph's own defaults apply.
       findNavController().navigate(R.id.rewardsFragment, bundle, null)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view is inflated without a parent, so no layout params from the container are
        // applied.
        val view = inflater.inflate(2131492973, null, false)

        // Bind the layout's views; the first missing one is reported by its resource name.
        var missingId = 2131296381
        // For example, if the FrameLayout and LinearLayout are found but the TabLayout is not,
        // missingId still holds the TabLayout's ID when control falls through to the throw.
        if (ViewBindings.findChildViewById<FrameLayout>(view, 2131296381) != null) {
            missingId = 2131297166
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131297166) != null) {
                missingId = 2131297206
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131297206)
                if (tabLayout != null) {
                    missingId = 2131297316
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131297316)
                    if (viewPager != null) {
                        // The cast assumes the inflated root is a LinearLayout; any other root
                        // type throws ClassCastException.
                        binding = CompanyLookUpBinding(view as LinearLayout, tabLayout, viewPager, 17)

                        // Log the screen view; failures are only logged.
                        val context = requireContext()
                        try {
                            FirebaseAnalytics.getInstance(context).logEvent("Directory", Bundle.EMPTY)
                        } catch (e: Throwable) {
                            Timber.e(e)
                        }

                        return binding.root
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built each time the view is created, so the pages are rebuilt whenever
        // the view is recreated.
        val rewardsAdapter = OnboardingPagerAdapter(requireActivity(), 0)

        binding.tabLayout.apply {
            this.tabGravity = TabLayout.GRAVITY_FILL
        }

        binding.viewPager.apply {
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = rewardsAdapter
        }

        // This call must follow setting the pager's adapter, because attach throws
        // IllegalStateException when none is set. The true argument turns on auto-refresh, so tabs
        // are regenerated when the adapter's data changes.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, this).attach()

        // Runs in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.errorState.collect(StateCollector(12, binding, this@DirectoryFragment)) }
    }


}
