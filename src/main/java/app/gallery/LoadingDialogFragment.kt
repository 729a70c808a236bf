/*
 * Shows a progress bar in a full-screen, bottom-anchored dialog with a transparent background. It
 * carries the same hand-written Hilt wiring as the gallery dialog: onAttach builds a context
 * wrapper and marks injection once, getContext and onGetLayoutInflater hand out that wrapper, and
 * generatedComponent lazily creates the fragment component manager under a lock. onCreateView only
 * checks that the progress bar exists before returning the root, and onViewCreated then styles the
 * window.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import com.galneto.recognition360.R

class LoadingDialogFragment : DialogFragment(), ComponentManagerProvider {

    /**
     * Created on first attach or first getContext call, whichever comes first, and kept
     * afterwards.
     */
    private var componentManager: ComponentContextWrapper? = null
    /**
     * When true, getContext still returns the wrapper after the fragment is detached.
     */
    private var needsContextFix = false
    /**
     * Set at most once; the lock plus the volatile read keep two threads from creating two
     * managers.
     */
    @Volatile private var activityComponentManager: ComponentManager? = null
    private val componentLock = Any()
    /**
     * Stops the injection step from running again when both onAttach overloads fire.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!injected) {
            injected = true
            (generatedComponent() as LoadingDialogFragmentInjector)
        }
    }

    /**
     * A second attach must come from the activity the existing wrapper belongs to, or the
     * precondition throws an IllegalStateException.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManager
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!injected) {
            injected = true
            (generatedComponent() as LoadingDialogFragmentInjector)
        }
    }

    private fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = ComponentManager.createContextWrapper(super.getContext(), this)
            needsContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only when detached and the flag is off; in every other case it returns the
     * wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !needsContextFix) return null
        ensureComponentManager()
        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )
    }

    override fun generatedComponent(): Any {
        if (activityComponentManager == null) {
            synchronized(componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ComponentManager(this)
                }
            }
        }
        return activityComponentManager!!.generatedComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val raw = layoutInflater.inflate(R.layout.fragment_loading, null, false)
        // The progress bar is only checked for, not kept; a layout without it fails here with its
        // resource name in the message.
        if (raw.findViewById<ProgressBar>(R.id.progressBar) == null) {
            val resourceName = raw.resources.getResourceName(R.id.progressBar)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return raw as ConstraintLayout
    }

    /**
     * Inflated views see the fragment's wrapper context instead of the bare activity.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val base = super.onGetLayoutInflater(savedInstanceState)
        return base.cloneInContext(ComponentManager.createContextWrapper(base, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early when the dialog has no window, so nothing is styled then.
        val window = dialog?.window ?: return
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogAnimation
    }
}
