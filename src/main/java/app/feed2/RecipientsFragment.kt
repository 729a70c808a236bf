/*
 * Shows a recipient screen whose state comes from a view model scoped to the host activity, and
 * opens a user or organization feed when a recipient is picked. Hilt support is wired by hand.
 * Either onAttach overload creates the wrapped component context once and fetches the component
 * once. getContext and the layout inflater then hand out that wrapped context, and the default
 * view model factory goes through Hilt's fragment factory. The component manager is built lazily
 * under a lock, so concurrent first calls share one instance.
 */
package app.feed2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.details.StateCollector
import app.listeners.FollowDelegate
import listeners.RecipientSelectionListener
import app.prereq.NavigationMenuBinding
import app.profile.CommentMediaViewModel
import app.sheets.RecipientListSheet
import app.user.RecipientReference
import app.user.User
import com.galneto.recognition360.ui.activities.OrganizationFeedActivity
import com.galneto.recognition360.ui.activities.UserFeedActivity
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch

class RecipientsFragment : Fragment(), FollowDelegate, RecipientSelectionListener, GeneratedComponentManager<Any> {
    /**
     * Created on the first attach and never cleared here, so later attaches and getContext reuse
     * it.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Read once together with componentContext; when true, getContext returns the wrapper even
     * without an attached host.
     */
    var disableGetContextFix: Boolean = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    lateinit var binding: NavigationMenuBinding
    val componentManagerLock: Any = Any()
    /**
     * Guards both onAttach overloads so the component is fetched at most once when both run.
     */
    var injected: Boolean = false

    /**
     * Uses the activity's store and factory, so fragments of the same activity share one
     * CommentMediaViewModel, and this fragment's overridden factory is not used.
     */
    val viewModel: CommentMediaViewModel by ViewModelLazy(
        CommentMediaViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Nothing is injected; only the component's injector type is checked.
            generatedComponent() as RecipientsFragment_GeneratedInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Once a wrapper exists, a second attach must come from the same activity, otherwise the
        // check fails with the given message.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RecipientsFragment_GeneratedInjector
        }
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            // Created only when absent, so this is a no-op after the first attach.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onRecipientSelected(recipient: RecipientReference) {
        val i: Intent
        // Only the exact string "User" opens a user feed with guid and active flag; any other type
        // opens the organization feed with just the guid.
        if (recipient.type == "User") {
            i = Intent(requireActivity(), UserFeedActivity::class.java)
            i.putExtra("UserGuid", recipient.guid)
            i.putExtra("UserIsActive", recipient.isActive)
        } else {
            i = Intent(requireActivity(), OrganizationFeedActivity::class.java)
            i.putExtra("OrganizationGuid", recipient.guid)
        }
        startActivity(i)
        requireActivity().apply {
            // Sets the enter and exit animations for the activity transition just started.
            overridePendingTransition(2130772026, 2130772028)
        }
    }

    override fun showFollowingSheet(followingList: List<*>) {
        val bottomSheetFragment = RecipientListSheet(followingList, this)
        // Shown through childFragmentManager, so the sheet's lifetime is tied to this fragment.
        bottomSheetFragment.show(childFragmentManager, "RecipientsBottomSheetFragment")
    }

    override fun onGuidsChanged(key: String?, guids: List<*>) {
    }

    override fun onUserFollowToggled(user: User, follow: Boolean) {
        TODO("Not yet implemented")
    }

    // Without an attached host this stays null unless the get-context fix is disabled.
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        // Normally a no-op here, so the cached wrapper is returned.
        initializeComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

        // Inflated views get a context wrapped around this fragment instead of the bare inflater
        // context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the root must be a LinearLayout or the cast below throws
        // ClassCastException.
        binding = NavigationMenuBinding.inflate(inflater)
        return binding.root as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy so the coroutine captures this binding, not a later reassignment of the
        // lateinit field.
        val binding = binding
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the new binding on recreation.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateFlow.collect(StateCollector(2, binding, this@RecipientsFragment))
        }
    }
}
