/*
 * A dashboard fragment that shows tabs in a ViewPager2. onCreateView installs the toolbar as the
 * action bar and adds a menu provider that lives as long as the view. onViewCreated logs an
 * analytics event and then, in a coroutine, waits for the view model's loaded job. It then hands
 * viewModel.tabs to the pager and attaches a TabLayoutMediator, which calls onConfigureTab to name
 * each tab from viewModel.tabTitles.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.FragmentDashboardBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dashboard.DashboardViewModel
import app.feed.DashboardFragmentArgs
import app.ui.handlers.MenuActionHandler
import pager.TabsPagerAdapter
import timber.log.Timber

@AndroidEntryPoint
class DashboardFragment : BaseHiltFragment(), TabLayoutMediator.TabConfigurationStrategy {

    private val viewModel: DashboardViewModel by viewModels()

    private val args: DashboardFragmentArgs by navArgs()

    private lateinit var binding: FragmentDashboardBinding

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var currentActivity: AppCompatActivity

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // tabTitles must have an entry for every page in tabs. Otherwise this index throws.
        tab.text = viewModel.tabTitles[position]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //Inflate View Binding
        val rootView = inflater.inflate(R.layout.fragment_dashboard, null, false)
        binding = FragmentDashboardBinding.bind(rootView)

        // The host must be an AppCompatActivity, or this cast throws.
        currentActivity = requireActivity() as AppCompatActivity

        //Setup ActionBar on provided Toolbar.
        currentActivity.setSupportActionBar(binding.toolbar)
        currentActivity.supportActionBar!!.title = getString(R.string.tab_dashboard)
        currentActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        (requireActivity() as MenuHost).addMenuProvider(MenuActionHandler(this, 22), viewLifecycleOwner)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //FirebaseLogging
        val context = requireContext()
        try {
            FirebaseAnalytics.getInstance(context).logEvent("Dashboard", Bundle.EMPTY)
        } catch (t: Throwable) {
            Timber.e(t)
        }

        // The tabs are read once the view model's loads have built them.
        viewLifecycleOwner.lifecycleScope.launch {
            // join suspends until the job completes. The coroutine belongs to the view's
            // lifecycle, so if the view is destroyed first the coroutine is cancelled and the
            // binding is not touched afterwards.
            viewModel.loaded.join()
            binding.run {
                args.run {
                    tabLayout.run {
                        // Scrollable mode lets tabs run past the screen width instead of being
                        // squeezed to fit.
                        tabMode = TabLayout.MODE_SCROLLABLE
                    }
                    pager.run {
                        adapter = viewModel.tabs.let { fragments ->
                            TabsPagerAdapter(requireActivity(), fragments)
                        }
                        orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    }
                    // With autoRefresh true the tabs are rebuilt when the adapter's data changes,
                    // calling onConfigureTab again for each position.
                    val tabLayoutMediator = TabLayoutMediator(tabLayout, pager, true, this@DashboardFragment)
                    // attach needs the pager's adapter, set above, or it throws.
                    tabLayoutMediator.attach()
                }
            }
        }
    }

}
