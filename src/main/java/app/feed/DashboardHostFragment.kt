package app.feed

import app.ui.handlers.BaseHiltFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import app.databinding2.ButtonRecyclerBinding
import app.profile.StartupViewModel
import app.profile.UserStore
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hosting fragment for dashboard
 */
@AndroidEntryPoint
class DashboardHostFragment : BaseHiltFragment() {

    private lateinit var binding: ButtonRecyclerBinding

    /**
     * Scoped to the activity, so this instance is shared with other fragments of that activity and
     * outlives this fragment's view.
     */
    private val dashboardViewModel: StartupViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    val groupsViewModel: UserStore by viewModels(
        ownerProducer = { requireActivity() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonRecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept locally so the coroutine below refers to the binding of this view even if
        // onCreateView assigns a new one later.
        val binding = binding
        // The birthdays card is decided once the view model's loads have ended.
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.loaded.join()
            if (dashboardViewModel.sessionValid) {
                // The recycler is added only for a valid session, while the group list below is always
                // added; only while the view is started, as a commit after its state is saved throws.
                viewLifecycleOwner.whenStarted {
                    childFragmentManager.commit {
                        replace(R.id.fitmentFragment, RecyclerFragment())
                        addToBackStack(null)
                    }
                }
            }
        }

        childFragmentManager.commit {
            replace(R.id.groupListContainer, GroupListFragment())
            addToBackStack(null)
        }

        // Taken before the launch because requireActivity throws once the fragment is detached.
        val fragmentManager = requireActivity().supportFragmentManager

        // The classic dashboard's way is decided once the view model's loads have ended, as the
        // birthdays card is.
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.loaded.join()
            if (dashboardViewModel.legacyLoaded) {
                binding.button.setOnClickListener {
                    findNavController().navigate(R.id.startupFragment)
                }
            } else {
                binding.layout.isVisible = false
            }

            if (!dashboardViewModel.legacyLoaded) {
                // Runs in this view's scope, and its result is applied only while the view is started.
                // With no groups, the whole activity content becomes KeyPushFragment.
                val viewOwner = viewLifecycleOwner
                launch {
                    val groups = groupsViewModel.getPartyUserGroupResponseResult()
                    viewOwner.whenStarted {
                    if (groups.isEmpty()) {
                        fragmentManager.commit {
                            replace(android.R.id.content, KeyPushFragment())
                        }
                    } else {
                        binding.recyclerView.isVisible = true
                    }
                    }
                }
            }
        }
    }
}
