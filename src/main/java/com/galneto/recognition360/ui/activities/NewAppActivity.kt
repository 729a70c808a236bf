/*
 * Shows a screen with a single button and hands its clicks to ActionClickListener2. onCreate runs
 * initializeInjection first, and that method's super.onCreate call fires the once-only injection
 * listener from init. onCreate then inflates the layout, requires the one button, builds the
 * binding and sets the content view. onDestroy clears the SavedStateHandleHolder kept during
 * setup.
 */
package com.galneto.recognition360.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import components.ComponentManagerProvider
import app.ui.handlers.ActionClickListener2
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import app.databinding2.ButtonBinding

class NewAppActivity : AppCompatActivity(), ComponentManagerProvider {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * View binding for the activity.
     */
    lateinit var viewBinding: ButtonBinding

    /**
     * Null unless the application is a ComponentManagerProvider; when set, onDestroy clears it.
     */
    var viewModelComponent: SavedStateHandleHolder? = null

    /**
     * Volatile, together with the double-checked lock in componentManager(), means only one
     * ActivityComponentManager is created for this activity.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    val componentLock = Any()

    /**
     * Flipped before injecting, so a repeated context callback does not inject again.
     */
    @JvmField var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as NewAppActivity_GeneratedInjector).injectNewAppActivity(this)
            }
        }
    }

    /**
     * Hands the view model creation extras to the component when the application provides components.
     */
    fun initializeInjection(savedInstanceState: Bundle?) {
        // This is the only super.onCreate call for this activity, so it has to run before the
        // layout is set.
        super.onCreate(savedInstanceState)
        if (application is ComponentManagerProvider) {
            val component = componentManager().savedStateHandleHolder
            viewModelComponent = component
            if (component.isInvalid()) {
                component.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return HiltUtils.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Called when the activity is created.
     * @param savedInstanceState The saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initializeInjection(savedInstanceState)
        val view: View = layoutInflater.inflate(2131492908, null, false)
        // A null result means the layout lacks the button; the exception then names that resource.
        val button = io.sentry.config.a_2.U(view, 2131296423) as Button?
        if (button == null) {
            val resourceName = view.resources.getResourceName(2131296423)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException.
        val root = view as LinearLayout
        viewBinding = ButtonBinding(root, button)
        setContentView(root)
        viewBinding.button.setOnClickListener(ActionClickListener2(this, 3))
    }

    /**
     * Called when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        val component = viewModelComponent
        if (component != null) {
            component.clear()
        }
    }
}
