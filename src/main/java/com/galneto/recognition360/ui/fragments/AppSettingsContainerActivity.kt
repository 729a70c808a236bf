/*
 * A fragment that hosts the settings screen. It inflates a container layout, logs an App_Settings
 * analytics event, installs its toolbar as the activity's action bar with an up button and a
 * title, and puts a SettingsFragment into the container the first time the view is created.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.FragmentSettingsContainerBinding
import dagger.hilt.android.AndroidEntryPoint
import app.feed.SettingsFragment
import timber.log.Timber

@AndroidEntryPoint
class AppSettingsContainerActivity : BaseHiltFragment() {

    private lateinit var binding: FragmentSettingsContainerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //Inflate View Binding
        val rootView = inflater.inflate(R.layout.fragment_settings_container, null, false)
        binding = FragmentSettingsContainerBinding.bind(rootView)

        val context = requireContext()
        // An analytics failure is only logged, so the screen still opens.
        try {
            FirebaseAnalytics.getInstance(context).logEvent("App_Settings", Bundle.EMPTY)
        } catch (t: Throwable) {Timber.e(t)}

        // The host activity must be an AppCompatActivity, or this cast throws.
        requireActivity().run {
            (this as AppCompatActivity).setSupportActionBar(binding.toolbar)
            with(this.supportActionBar) {
                this?.setDisplayHomeAsUpEnabled(true)
            }
            // supportActionBar is non-null here because setSupportActionBar has just installed the
            // toolbar.
            supportActionBar!!.title = this@AppSettingsContainerActivity.getString(R.string.title_app_settings)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A restored child (the screen recreated by a theme change) is kept, with the view model
        // whose save is running.
        if (savedInstanceState == null) childFragmentManager.commit { replace(R.id.fragment_container_view, SettingsFragment()) }

    }

}
