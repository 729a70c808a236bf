/*
 * Hosts the introduction pages in a horizontal ViewPager2 and keeps a TabLayout in step with it
 * through TabLayoutMediator. onCreate checks the two required views, fills the binding by hand,
 * sets the adapter and then attaches the mediator. Back presses are ignored on this screen.
 */
package com.galneto.recognition360.ui.activities

import app.ui.adapters.OnboardingPagerAdapter
import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.handlers.BaseHiltActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding2.IntroductionContainerBinding as U0_2
import io.sentry.config.a_2

class IntroductionContainerActivity : BaseHiltActivity(0), TabLayoutMediator.TabConfigurationStrategy {

    private lateinit var binding: U0_2

    // Back navigation is disabled on the introduction screens.
    override fun onBackPressed() {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492900, null, false)
        // missingId tracks the view being checked so the final exception names the first one that
        // was null.
        var missingId = 2131296971
        val pager = a_2.U(view, 2131296971) as ViewPager2?
        if (pager != null) {
            missingId = 2131297205
            val tabs = a_2.U(view, 2131297205) as TabLayout?
            if (tabs != null) {
                val layout = view as FrameLayout
                // The binding is filled field by field: the pager goes into b and the tabs into c,
                // and both are read back with casts below.
                val introBinding = U0_2()
                introBinding.b = pager
                introBinding.c = tabs
                binding = introBinding
                setContentView(layout)
                val adapter = OnboardingPagerAdapter(this, 1)
                val viewPager = binding.b as ViewPager2
                viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                viewPager.adapter = adapter
                val tabLayout = binding.c as TabLayout
                // attach needs the pager's adapter already set, so it comes last; true makes the
                // mediator rebuild the tabs when the adapter's data changes.
                TabLayoutMediator(tabLayout, viewPager, true, this).attach()
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Called by the mediator for each tab it creates; the position argument is not used.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (binding.c as TabLayout).selectTab(tab, true)
    }
}
