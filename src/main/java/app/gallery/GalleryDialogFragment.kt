/*
 * Shows gallery items in a full-screen, bottom-anchored dialog with a transparent background,
 * paging through them with a ViewPager2 whose adapter gets the shared VideoUrlOpener for opening
 * item URIs. Hilt support is wired by hand: onAttach builds a context wrapper and marks injection
 * done once, getContext and onGetLayoutInflater hand out that wrapper, and generatedComponent
 * lazily creates the fragment component manager under a lock. onCreateView must run before
 * onViewCreated, because it fills the binding that onViewCreated reads to style the window, set
 * the adapter and make both the close button and the outer area dismiss.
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
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import android.content.ContextWrapper as ComponentContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.prereq.CompanyLookUpBinding
import app.ui.adapters.MixedItemAdapter
import com.galneto.recognition360.R

class GalleryDialogFragment(
    private val galleryItems: ArrayList<*>
) : DialogFragment(), ComponentManagerProvider {

    /** The fragment manager's, when it restores the dialog: its items are gone, so onCreate closes it. */
    constructor() : this(ArrayList<Any>())

    /**
     * dismissAllowingStateLoss commits the removal even if the fragment manager has already saved
     * its state, where a plain dismiss would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Built once from the host context and then returned by getContext for the rest of the
     * fragment's life.
     */
    private var componentManager: ComponentContextWrapper? = null
    /**
     * Read from Hilt's flag together with the wrapper; when true, getContext keeps returning the
     * wrapper after the host context is gone.
     */
    private var needsContextFix = false
    /**
     * Volatile so the double-checked null test in generatedComponent sees a reference another
     * thread has set.
     */
    @Volatile private var activityComponentManager: ComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    private val videoUrlOpener = VideoUrlOpener.instance

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        if (!injected) {
            injected = true
            (generatedComponent() as GalleryDialogFragmentInjector)
        }
    }

    /**
     * If a wrapper already exists it must belong to this same activity; attaching to a different
     * one fails the precondition with an IllegalStateException.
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
            (generatedComponent() as GalleryDialogFragmentInjector)
        }
    }

    private fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = ComponentManager.createContextWrapper(super.getContext(), this)
            needsContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Detached with the flag off gives null; otherwise callers get the wrapper, created on demand,
     * rather than the raw host context.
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

    /**
     * lateinit: set in onCreateView, and reading it before that throws.
     */
    private lateinit var binding: CompanyLookUpBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater, the wrapped clone from onGetLayoutInflater, and
        // no parent, so the root gets no container layout params.
        val raw = layoutInflater.inflate(R.layout.company_look_up, null, false)
        // Names whichever required view is absent: it starts as the close button and switches to
        // the pager once the button is found.
        var missingId = R.id.btnClose
        val imageView = raw.findViewById<ImageView>(R.id.btnClose)
        if (imageView != null) {
            // The root layout also serves as the outer area that dismisses the dialog
            val root = raw as LinearLayout
            val pager = raw.findViewById<ViewPager2>(R.id.manufacturerList)
            if (pager != null) {
                binding = CompanyLookUpBinding(root, imageView, root, pager, 16)
                return root
            }
            missingId = R.id.manufacturerList
        }
        // Reached only when a view is missing; the message carries its full resource name.
        val resourceName = raw.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The clone inflates views against a wrapper context tied to this fragment.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val base = super.onGetLayoutInflater(savedInstanceState)
        return base.cloneInContext(ComponentManager.createContextWrapper(base, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a dialog window nothing is styled; otherwise it gets the slide animation, a
        // transparent background, bottom gravity and full-screen size.
        dialog?.window?.let { window ->
            window.attributes.windowAnimations = R.style.DialogAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        (binding.thirdView as ViewPager2).adapter = MixedItemAdapter(galleryItems, videoUrlOpener)

        (binding.firstView as ImageView).setOnClickListener(DismissClickListener(this, 0))
        (binding.secondView as LinearLayout).setOnClickListener(DismissClickListener(this, 1))
    }
}
