/*
 * Hosts an UpcomingBirthdaysFragment under a toolbar with an up arrow, and wires itself into Hilt
 * by hand through a context-available listener, a lazily built ActivityComponentManager and a
 * ViewModel factory wrapped by Hilt. onCreate must call initSavedStateHolder before inflating the
 * layout, because that step runs the superclass onCreate and captures the SavedStateHandleHolder
 * that onDestroy clears.
 */
package com.galneto.recognition360.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.fragments.dashboard.UpcomingBirthdaysFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories as HiltUtils
import components.ComponentManagerProvider
import app.ui.handlers.ActivityInjector
import app.ui.handlers.MenuActionHandler
import app.prereq.ResourceHolder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

class UpcomingBirthdaysActivity : AppCompatActivity(), ComponentManagerProvider {
	/**
	 * Stays null unless the application is a ComponentManagerProvider, which is why onDestroy uses
	 * a safe call.
	 */
	var savedStateHolder: SavedStateHandleHolder? = null

	/**
	 * Volatile so that a thread reading this outside the lock sees a manager fully published by
	 * another thread.
	 */
	@Volatile
	var activityComponentManager: ActivityComponentManager? = null

	lateinit var binding: ResourceHolder

	val componentManagerLock = Any()

	@JvmField var injected = false

	init {
		// Registered in init so the listener exists before the context becomes available, ahead of
		// onCreate.
		addOnContextAvailableListener(ActivityInjector(this, 15))
	}

	// Lazily creates the component manager, double-checked under the lock
	fun componentManager(): ActivityComponentManager {
		if (activityComponentManager == null) {
			synchronized(componentManagerLock) {
				if (activityComponentManager == null) {
					activityComponentManager = ActivityComponentManager(this)
				}
			}
		}
		return activityComponentManager!!
	}

	fun initSavedStateHolder(savedInstanceState: Bundle?) {
		// The only call to the superclass onCreate, since onCreate below does not call super
		// itself.
		super.onCreate(savedInstanceState)
		if (application is ComponentManagerProvider) {
			val holder = componentManager().savedStateHandleHolder
			savedStateHolder = holder
			if (holder.isInvalid()) {
				holder.setExtras(defaultViewModelCreationExtras)
			}
		}
	}

	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = HiltUtils.getActivityFactory(this, super.defaultViewModelProviderFactory)

	override fun generatedComponent(): Any = componentManager().generatedComponent()

	override fun onCreate(savedInstanceState: Bundle?) {
		initSavedStateHolder(savedInstanceState)
		binding = ResourceHolder.inflate(layoutInflater)

		setContentView(binding.value as CoordinatorLayout)
		setSupportActionBar(binding.extra as MaterialToolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.title = getString(R.string.app_name)
		addMenuProvider(MenuActionHandler(this, 6))

		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			val transaction = supportFragmentManager.beginTransaction()
			transaction.add(R.id.mainContainer, UpcomingBirthdaysFragment())
			transaction.commit()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		savedStateHolder?.clear()
	}
}
