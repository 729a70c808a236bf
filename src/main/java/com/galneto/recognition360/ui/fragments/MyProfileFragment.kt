package com.galneto.recognition360.ui.fragments

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.galneto.recognition360.R
import com.galneto.recognition360.databinding.FragmentMyProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import fragments.ActionFragment
import fragments.BindingFragment
import fragments.HistoryFragment
import kotlinx.coroutines.launch
import app.profile.CartStore
import app.profile.CartViewModel
import app.feed.ProfilePhotoFragment

@AndroidEntryPoint
class MyProfileFragment : BaseHiltFragment() {

    val viewModel: CartViewModel by viewModels()
    private lateinit var binding: FragmentMyProfileBinding

    /**
     * Indexes 0 to 2 choose a tab container, and any other index falls back to the first one. Each
     * call goes on the child back stack.
     */
    fun addTabFragment(fragment: Fragment, index: Int) {
        val container = when (index) {
            0 -> R.id.fragmentContainerTab1
            1 -> R.id.fragmentContainerTab2
            2 -> R.id.fragmentContainerTab3
            else -> R.id.fragmentContainerTab1
        }
        childFragmentManager.beginTransaction().apply {
            replace(container, fragment, null)
            addToBackStack(null)
        }.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMyProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The profile photo is placed once, whatever the load state of the tabs. A recreated
            // view keeps the child fragments that were already placed.
            val restored = childFragmentManager.findFragmentById(R.id.profileFragment) != null
            if (!restored) {
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.profileFragment, ProfilePhotoFragment(), null)
                    addToBackStack(null)
                }.commit()
            }

            // If the data is already loaded, the tabs are built at once. Otherwise they wait for a
            // cart message. Tabs already kept by the child fragment manager (the third tab comes
            // with any tab) are shown as they are.
            val tabsKept = childFragmentManager.findFragmentById(R.id.fragmentContainerTab3) != null
            if (viewModel.isProfileActionLoaded && tabsKept) {
                // The tabs kept by the child fragment manager are shown again as they are.
            } else if (viewModel.isProfileActionLoaded) {
                if (viewModel.tabOrder.contains("Points")) {
                    addTabFragment(ActionFragment(), 0)
                }
                if (viewModel.tabOrder.contains("Awards")) {
                    addTabFragment(HistoryFragment(), 1)
                }
                // The third tab appears when either Points or Awards is in the tab order. The
                // names are matched exactly.
                if (viewModel.tabOrder.contains("Points") || viewModel.tabOrder.contains("Awards")) {
                    addTabFragment(BindingFragment(), 2)
                }
            } else {
                // Every OK message runs the tab setup again. Because of replace, each container
                // holds only one fragment. A profile kept on the back stack stops listening with its view.
                viewLifecycleOwner.lifecycleScope.launch {
                    CartStore.cartMessage.collect {
                        when (it) {
                            // An error message leaves the tab containers empty.
                            CartStore.CartMessage.Error -> false
                            CartStore.CartMessage.OK -> {
                                // Either flag is enough to show the tabs. If neither is set, the
                                // session-expired dialog is shown instead.
                                if (viewModel.isProfileActionLoaded || viewModel.isCartProductFull) {
                                    if (viewModel.tabOrder.contains("Points")) {
                                        addTabFragment(ActionFragment(), 0)
                                    }
                                    if (viewModel.tabOrder.contains("Awards")) {
                                        addTabFragment(HistoryFragment(), 1)
                                    }
                                    if (viewModel.tabOrder.contains("Points") || viewModel.tabOrder.contains(
                                            "Awards"
                                        )
                                    ) {
                                        addTabFragment(BindingFragment(), 2)
                                    }
                                } else {
                                    // Cancelling the dialog and pressing Ok go to the same
                                    // destination, so no path keeps the user on this screen.
                                    androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.AlertDialog_Theme_AppCompat_Idea)
                                        .setMessage("Your session has expired.\nPlease login again.")
                                        .setIcon(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material)
                                        .setOnCancelListener { _->
                                            NavHostFragment.findNavController(this@MyProfileFragment).navigate(com.galneto.recognition360.R.id.profileModalBottomSheet2)
                                        }
                                        .setNegativeButton("Ok") { _, _ ->
                                            NavHostFragment.findNavController(this@MyProfileFragment).navigate(com.galneto.recognition360.R.id.profileModalBottomSheet2)
                                        }
                                        .show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
