/*
 * A bottom-sheet dialog with Hilt-style injection that edits a call to action in two text fields.
 * Attaching builds a context wrapper and a component once. onCreateView inflates the layout and
 * checks each required view before building the binding. onViewCreated pre-fills the fields from
 * the activity-scoped AnnouncementViewModel and wires the close and confirm buttons. getContext,
 * the layout inflater and the view-model factory are all routed through Hilt's fragment component
 * manager.
 */
package ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.profile.AnnouncementViewModel
import app.ui.clicks.ClickDispatcher
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.CreateAnnouncementViewModelSource
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager as f
import android.content.ContextWrapper
import components.ComponentManagerProvider
import io.sentry.config.a_2
import binding.AwardsHistoryBinding
import app.model2.PostRequestBuilder
import com.galneto.recognition360.R

class EntryDialogFragment(val onCancel: CreateAnnouncementViewModelSource): BottomSheetDialogFragment(), ComponentManagerProvider {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(CreateAnnouncementViewModelSource(com.galneto.recognition360.ui.activities.CreateAnnouncementActivity(), 0))
    /**
     * Records whether FragmentGetContextFix is disabled for the base context; getContext uses it
     * to decide whether to return null once the base context is gone.
     */
    private var contextInjected = false
    private var contextWrapper: ContextWrapper? = null
    private val componentLock = Any()
    private lateinit var binding: AwardsHistoryBinding
    private var injected = false
    @Volatile
    private var generatedComponent: f? = null
    /**
     * Keyed to the activity's store and factory, so the model is shared with the activity rather
     * than owned by this fragment, and the fragment's own factory override is not used for it.
     */
    private val viewModelLazy = ViewModelLazy(AnnouncementViewModel::class,  { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })

    /** The confirm handler (ClickDispatcher kind 16) stores the link on this shared model. */
    val viewModel: AnnouncementViewModel get() = viewModelLazy.value

    /**
     * Both onAttach overloads build the wrapper, then fetch and cast the component; the injected
     * flag limits that to the first attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as EntryDialogFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Fails when a wrapper already exists for a different activity, meaning the fragment was
        // re-attached to another activity.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || f.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as EntryDialogFragmentInjector
        }
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // With no base context it returns null, unless the fix is disabled, in which case the
        // wrapper is returned as before.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * Wraps the default factory through Hilt's fragment factories; models requested through this
     * fragment use it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under componentLock stops two threads from creating two managers.
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = f(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches do not close the sheet; only the buttons do.
        setCancelable(false)
        val rootView = inflater.inflate(2131492920, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.confirm_button
        // Each lookup is null-checked in order, and missingId moves ahead before each one, so the
        // exception below names the first view that came back null.
        val launchApproveButton = a_2.U(rootView, R.id.confirm_button) as Button?
        if (launchApproveButton != null) {
            missingId = R.id.close_button
            val launchDateStart = a_2.U(rootView, R.id.close_button) as ImageButton?
            if (launchDateStart != null) {
                missingId = R.id.start_label
                val headerContainerListener = a_2.U(rootView, R.id.start_label) as TextView?
                if (headerContainerListener != null) {
                    missingId = R.id.end_label
                    val headerActionStartWrapperListener = a_2.U(rootView, R.id.end_label) as TextView?
                    if (headerActionStartWrapperListener != null) {
                        missingId = R.id.start_edit
                        val
                                headerActionStartIconView = a_2.U(rootView, R.id.start_edit) as EditText?
                        if (headerActionStartIconView != null) {
                            missingId = R.id.end_edit
                            val headerActionStartTextView = a_2.U(rootView, R.id.end_edit) as EditText?
                            if (headerActionStartTextView != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                binding = AwardsHistoryBinding(rootView as ConstraintLayout, launchApproveButton, launchDateStart, headerContainerListener, headerActionStartWrapperListener, headerActionStartIconView, headerActionStartTextView)
                                return rootView
                            }
                        }
                    }
                }
            }
        }
        // For example, if the close-button lookup is null, missingId is still R.id.close_button,
        // and the message carries that resource's name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater into a Hilt wrapper, so views inflated through it get the wrapped
        // context.
        return layoutInflater.cloneInContext(f.createContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding
        val dateRangeView = viewModelLazy.value
        val dateRange = dateRangeView.items
        // Only the first item is used; a null or empty list leaves both fields as inflated.
        if (dateRange != null && dateRange.isNotEmpty()) {
            val range = dateRangeView.items!!
            val first = range.first()
            viewBinding.startEdit.setText(first.start)
            viewBinding.endEdit.setText(first.end)
        }
        // The close listener gets only the fragment, while ClickDispatcher also gets the binding.
        val closeButtonListener = ActionClickListener2(this, 12)
        viewBinding.closeButton.setOnClickListener(closeButtonListener)
        val listener2 = ClickDispatcher(16, this, viewBinding)
        viewBinding.confirmButton.setOnClickListener(listener2)
    }
}

/*
 * The call to action the announcement holds (the view model's items) is a link, stored by the
 * confirm button (ClickDispatcher kind 16): the dialog pre-fills its url in the start field and its
 * text in the end field. An item of another kind pre-fills nothing.
 */
private val Any?.start: String get() = (this as? PostRequestBuilder)?.url.orEmpty()
/**
 * Both getters return an empty string, never null, for a null item, an item of another type or a
 * null field.
 */
private val Any?.end: String get() = (this as? PostRequestBuilder)?.description.orEmpty()
