package com.galneto.recognition360.ui.activities

import C0.d_2
import F4.C_2
import J3.b_2
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galneto.recognition360.R
import databinding.ActivityAppOutdatedBinding
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.ActivityInjector

class AppOutdatedActivity : AppCompatActivity(), b_2 {

    @JvmField
    var stateHolder: d_2? = null

    @Volatile
    @JvmField
    var componentManager: H3.b_2? = null

    lateinit var binding: ActivityAppOutdatedBinding

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    /**
     * Registered in init so injection runs once a context is available, before onCreate's body.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    // Lazily creates the component manager under a lock
    fun getOrCreateComponentManager(): H3.b_2 {
        // Double-checked locking. The volatile field publishes the instance, and the second check
        // under the lock prevents creating two.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = H3.b_2(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    fun createWithStateHolder(savedInstanceState: Bundle?) {
        // This calls super.onCreate, so onCreate must call this method first and never call super
        // again.
        super.onCreate(savedInstanceState)
        if (application is b_2) {
            val holder = getOrCreateComponentManager().b()
            stateHolder = holder
            // Creation extras are attached only when o() returns true.
            if (holder.o()) {
                holder.c = defaultViewModelCreationExtras
            }
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = C_2.u(this, super.defaultViewModelProviderFactory)

    override fun j(): Any = getOrCreateComponentManager().j()

    override fun onCreate(savedInstanceState: Bundle?) {
        createWithStateHolder(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.activity_app_outdated, null, false)
        // A missing button fails fast with its resource name, rather than failing later on first
        // use.
        val button = io.sentry.config.a_2.U(view, R.id.button) as Button?
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.button)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a LinearLayout, or this cast throws.
        val layout = view as LinearLayout
        binding = ActivityAppOutdatedBinding(layout, button)
        setContentView(layout)

        binding.button.setOnClickListener(ActionClickListener2(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = stateHolder
        if (holder != null) {
            // Dropping the extras reference so the holder does not keep them after the activity is
            // destroyed.
            holder.c = null
        }
    }

}
