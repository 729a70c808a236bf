/*
 * Shows a loading layout while a logout runs, then moves to the login screen. Each value that the
 * view model's logoutMessage emits navigates to loginModeActivity and finishes the host activity.
 * The logout runs in viewModelScope rather than the fragment's scope, so it is not cancelled when
 * this view is torn down. A failure is logged and hideLoading is called.
 */
package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.LogOutLoadingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.profile.AuthViewModel
import timber.log.Timber

@AndroidEntryPoint
class LogoutFragment : BaseHiltFragment() {
    val viewModel: AuthViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return LogOutLoadingBinding.inflate(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This collector starts before the logout is launched. It uses the fragment's
        // lifecycleScope, not the view's, so it lasts until the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.logoutMessage.collect {
                findNavController().navigate(R.id.loginModeActivity)
                requireActivity().finish()
            }
        }
        val authViewModel = viewModel
        try {
            authViewModel.viewModelScope.launch {
                try {
                    authViewModel.performLogout()
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                    // logged and handled as a failed logout.
                    if (e is CancellationException) throw e
                    Timber.e(e)
                    authViewModel.hideLoading()
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
            authViewModel.viewModelScope.launch {
                authViewModel.hideLoading()
            }
        }
    }
}
