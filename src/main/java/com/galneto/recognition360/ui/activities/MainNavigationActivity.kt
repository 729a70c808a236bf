/*
 * Hosts the app's main screen: a bottom navigation bar tied to a Navigation component host, a
 * floating plus button and a notifications badge that a coroutine keeps current. Hilt injection is
 * prepared through a lazily built component manager and a context-available listener before
 * onCreate binds the layout. Each resume takes any link data off the launching intent and either
 * navigates inside the nav graph or finishes this screen and starts a dedicated activity. It then
 * applies a language passed with the intent or offers a language change. The notification
 * permission result and the actions reported through onActionSelected are also handled here.
 */
package com.galneto.recognition360.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBindings

import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.GiveEcardActivity
import com.galneto.recognition360.ui.activities.legacy.GivePointsActivity
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import com.galneto.recognition360.ui.activities.webui.RecognitionMailboxActivity

import actions.ActionHandler
import app.ui.clicks.ClickDispatcher
import components.ComponentManagerProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import databinding.ActivityMainNavigationBinding
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.ui.handlers.ActivityInjector as ContextAvailableHandler
import app.ui.handlers.LanguageChangeDialogListener
import app.ui.handlers.MainNavigationLifecycleObserver
import app.ui.handlers.MenuActionHandler
import app.ui.handlers.NavigationBadgeUpdater
import kotlinx.coroutines.launch
import android.content.SharedPreferences as PreferenceStore
import android.content.SharedPreferences.Editor as PreferencesEditor
import push.PushTokenRegistrar
import app.context.ListUtils
import app.profile.AuthViewModel
import app.profile.SettingsViewModel

/**
 * Implements ActionHandler so that choices arrive in onActionSelected, and
 * ComponentManagerProvider so that generatedComponent hands out the lazily built activity
 * component.
 */
class MainNavigationActivity : AppCompatActivity(), ActionHandler, ComponentManagerProvider {
    companion object {
        // Read by the dialog and navigation handlers (app.ui.handlers).
        @JvmField
        var initialFlag = 0
    }


    /**
     * Set in injectBeforeCreate only when the application provides a component manager, so it
     * stays null otherwise; onDestroy clears it through a null-safe call.
     */
    @JvmField
    var savedStateHolder: dagger.hilt.android.internal.managers.SavedStateHandleHolder? = null

    /**
     * Volatile so that a thread passing the unlocked null check in getComponentManager sees a
     * fully assigned manager.
     */
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    @JvmField
    val componentLock = Any()

    @JvmField var injected = false

    lateinit var binding: ActivityMainNavigationBinding
    lateinit var navController: NavController
    lateinit var _popUpWindow: PopupWindow
    lateinit var btnPlus: FloatingActionButton
    /** Replaces this screen by the launcher when the app is left from it; removed at destroy. */
    private val processObserver = MainNavigationLifecycleObserver(this)
    /** The plus button under the name the feed screens anchor their snackbars to. */
    val plusButton: FloatingActionButton get() = btnPlus

    /**
     * Added in init so the listener is in place before super.onCreate, which is where the activity
     * dispatches its context-available listeners.
     */
    init {
        addOnContextAvailableListener(ContextAvailableHandler(this, 10))
    }

    val mainViewModel: SettingsViewModel by viewModels()
    val pushViewModel: AuthViewModel by viewModels()

    /**
     * ViewModels from the viewModels() delegates below are created through the factory Hilt
     * returns here, which wraps the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs super.onCreate and the saved-state setup first; inflating, setContentView and the
        // ViewModel delegates all need a created activity.
        injectBeforeCreate(savedInstanceState)
        // bind the layout's views, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_main_navigation, null, false)
        // missingId always holds the id checked last, so when a lookup returns null the throw
        // below names that view: if bottomAppBar exists but bottomnavigationview does not, the
        // message names bottomnavigationview.
        var missingId = R.id.bottomAppBar
        if (ViewBindings.findChildViewById<BottomAppBar>(view, R.id.bottomAppBar) != null) {
            missingId = R.id.bottomnavigationview
            if (ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomnavigationview) != null) {
                missingId = R.id.plusButton
                val button = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.plusButton)
                if (button != null) {
                    missingId = R.id.mainNavHostFragment
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.mainNavHostFragment) != null) {
                        // The layout root has to be a CoordinatorLayout, otherwise this cast
                        // throws.
                        val layout = view as CoordinatorLayout
                        binding = ActivityMainNavigationBinding(layout, button)
                        setContentView(layout)

                        // Looked up after setContentView, because the fragment container creates
                        // the NavHostFragment only once the layout is set.
                        val navHostFragment =
                            supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
                        navController = navHostFragment.navController

                        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomnavigationview)
                        bottomNavigationView.background = null
                        // The item at index 2 is disabled, so tapping it neither selects it nor
                        // navigates.
                        bottomNavigationView.menu.getItem(2).isEnabled = false
                        NavigationUI.setupWithNavController(bottomNavigationView, navController)
                        val badge = bottomNavigationView.getOrCreateBadge(R.id.notificationsFragment).apply {
                            maxCharacterCount = 99
                        }
                        // Runs in lifecycleScope, so the badge updater is cancelled when the
                        // activity is destroyed.
                        lifecycleScope.launch {
                            NavigationBadgeUpdater(this@MainNavigationActivity, badge)(this)
                        }

                        btnPlus = binding.content as FloatingActionButton

                        btnPlus.setOnClickListener(ClickDispatcher(2, this, binding))

                        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                        // versions no request is made.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            if (ContextCompat.checkSelfPermission(
                                    this,
                                    Manifest.permission.POST_NOTIFICATIONS
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                if (!mainViewModel.notificationPermissionRejected)
                                    // Not asked again once the settings ViewModel reports a
                                    // rejection; request code 99 is what
                                    // onRequestPermissionsResult matches.
                                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 99)
                            }

                        }

                        // The process lifecycle lasts as long as the process, so this observer
                        // stays registered until onDestroy removes it.
                        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
                        addMenuProvider(MenuActionHandler(this, 4))
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun injectBeforeCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isInvalid marks a holder that still needs creation extras, so the activity's
        // defaultViewModelCreationExtras are passed to it here.
        if (application is ComponentManagerProvider) {
            savedStateHolder = getComponentManager().savedStateHandleHolder
            if (savedStateHolder!!.isInvalid()) {
                savedStateHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * second check inside the lock keeps two threads from each building one.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    public override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
        savedStateHolder?.clear()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets the nav graph route a link that arrives while this activity is already running.
        navController.handleDeepLink(intent)
    }

    override public fun onRequestPermissionsResult(
        requestCode: kotlin.Int,
        permissions: kotlin.Array<kotlin.String>,
        grantResults: kotlin.IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array arrives when the permission dialog is interrupted, so
        // nothing is done in that case.
        if (requestCode == 99 && grantResults.isNotEmpty()) {
            if (grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this, getString(R.string.msg_notifications_enabled, getString(R.string.app_name)),
                    Toast.LENGTH_LONG
                ).show()

                // The token stays empty when the key is missing or holds null, and the registrar
                // below is only called for a non-empty token.
                val preferences = pushViewModel.securePref.storage.preferences as PreferenceStore
                var token = ""
                if (preferences.contains("PUSH_NOTIFICATION_TOKEN")) {
                    val storedToken = preferences.getString("PUSH_NOTIFICATION_TOKEN", "")
                    if (storedToken != null) {
                        token = storedToken
                    }
                }

                if (token.isNotEmpty()) {
                    PushTokenRegistrar(App.applicationContext(), 5).registerToken(
                        token
                    )
                }

            } else {
                Toast.makeText(
                    this, getString(R.string.msg_notifications_disabled, getString(R.string.app_name)),
                    Toast.LENGTH_LONG
                ).show()
                val editor =
                    (mainViewModel.preferencesRepository.storage.preferences as PreferenceStore).edit() as PreferencesEditor
                // Stores the rejection flag; apply writes it asynchronously, so the call does not
                // block the UI thread.
                editor.putBoolean("IS_NOTIFICATION_PERMISSION_REJECTED", true)
                editor.apply()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        if (intent.data != null) {
            // Here the App is starting via a link
            val data = intent.data as Uri
            // A link is handled once, so a later resume does not open its screen again.
            intent.data = null
            val path: String? = data.path
            val query: String? = data.query
            // The host is compared exactly and with case, while every path check below passes
            // ignoreCase as true.
            val host: String = data.host!!
            if ("exampleapp".contentEquals(host) || "examplecorp".contentEquals(
                    host
                )
            ) {
                // The checks run in order and the first match wins; a "/Recognition/Wall/" path
                // that also carries WallPostId opens the organization feed, not the wall post.
                if (path!!.indexOf("/Recognition/UserWall/", 0, true) != -1) {
                    // Wall icon links( users, addressed to users, created by users)
                    val parsedUrls =
                        path.split('/')
                    val intent = Intent(this, UserFeedActivity::class.java)
                    intent.putExtra("UserGuid", parsedUrls[3])
                    // finish only marks this activity to close, so the startActivity call after it
                    // still runs and the target screen replaces this one.
                    finish()
                    startActivity(intent)
                } else if (path.indexOf("/Recognition/Wall/", 0, true) != -1) {
                    // Wall icon links( Department links)
                    val parsedUrls =
                        path.split('/')
                    val intent = Intent(this, OrganizationFeedActivity::class.java)
                    intent.putExtra("OrganizationGuid", parsedUrls[3])
                    finish()
                    startActivity(intent)
                } else if (path.indexOf("/Recognition", 0, true) != -1 && query != null && query.indexOf("WallPostId=", 0, true) != -1) {
                    // Wall icon link to wall post
                    val parsedUrls =
                        query.substring(query.indexOf("WallPostId=", 0, true) + 11)

                    // The id is everything after the 11 characters of "WallPostId=" up to the end
                    // of the query; for "a=1&WallPostId=42" it is "42", and any later parameters
                    // stay in the value.
                    val intent = Intent(this, WallPostActivity::class.java)
                    intent.putExtra("WallPostId", parsedUrls)
                    finish()
                    startActivity(intent)
                } else if (path.indexOf("/MailboxResponse/Form/user-response/", 0, true) != -1) {
                    // wow mailbox link
                    val parsedUrls =
                        path.split('/')
                    val intent = Intent(this, RecognitionMailboxActivity::class.java)
                    // For "/MailboxResponse/Form/user-response/abc" the split gives five parts and
                    // index 4 is "abc".
                    intent.putExtra("FormId", parsedUrls[4])
                    finish()
                    startActivity(intent)
                } else if (path.indexOf("/Recognition/Inbox", 0, true) != -1) {
                    // User notification
                    navController.navigate(R.id.inboxFragment, Bundle(), null)
                }
            }
            // A separate if, not an else, so it runs after the host check above and matches only
            // an empty host.
            if ("".contentEquals(host)) { // links without a host
                // "/wallpost" is checked before "/wall" because every "/wallpost" path also
                // contains "/wall" and would otherwise open the user feed.
                if (path!!.indexOf("/wallpost", 0, true) != -1) {
                    // deep Link to Wall Post
                    val parsedUrls =
                        path.split('/')
                    val intent = Intent(this, WallPostActivity::class.java)
                    // For "/wallpost/42" the split gives "", "wallpost", "42", so index 2 is "42".
                    intent.putExtra("WallPostId", parsedUrls[2])
                    finish()
                    startActivity(intent)
                } else if (path.indexOf("/wall", 0, true) != -1) {
                    val parsedUrls =
                        path.split('/')
                    val intent = Intent(this, UserFeedActivity::class.java)

                    // For "/wall/a/abc" the split gives "", "wall", "a", "abc", so index 3 is
                    // "abc".
                    intent.putExtra("UserGuid", parsedUrls[3])

                    finish()
                    startActivity(intent)
                    //Notifications Link
                } else if (path.indexOf("/notifications", 0, true) != -1) {
                    val parsedUrls =
                        path.split('/')
                    // "/notifications" splits into only two parts and "/notifications/a/" has an
                    // empty fourth part; both open the notifications tab, while
                    // "/notifications/a/abc" opens the wall post screen with "abc".
                    if (parsedUrls.getOrNull(3).isNullOrEmpty()) {
                        navController.navigate(R.id.notificationsFragment, null, null)
                    } else {
                        val intent = Intent(this, WallPostActivity::class.java)
                        intent.putExtra("NotificationGuid", parsedUrls[3])
                        finish()
                        startActivity(intent)
                    }
                }
            }
        }
        // apply a language change passed with the intent
        val languageCode = intent.extras?.getString("languageCode")
        // Removed right after it is read, so a later resume does not apply the same language
        // again.
        intent.removeExtra("languageCode")
        if (languageCode != null) {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(
                    languageCode
                )
            )
            Toast.makeText(
                this,
                getString(R.string.msg_language_applied, ListUtils.displayLanguage(languageCode)),
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            val currentLanguage =
                ListUtils.languageCode(ListUtils.currentLocale())
            val lastSavedLanguage = mainViewModel.lastSavedLanguage
            // The dialog is considered when the current locale's code differs from the last saved
            // language or from the language held by the settings ViewModel.
            if (currentLanguage != lastSavedLanguage || mainViewModel.language != currentLanguage) {
                // LANGUAGE_CHANGE_REQUIRED is stored as text: a missing key counts as true, and
                // any value other than "true" counts as false.
                val preferences = mainViewModel.preferencesRepository.storage.preferences as PreferenceStore
                // without a stored value the dialog is shown
                val languageChangeRequired = if (preferences.contains("LANGUAGE_CHANGE_REQUIRED")) {
                    (preferences.getString("LANGUAGE_CHANGE_REQUIRED", "false") ?: "false") == "true"
                } else {
                    true
                }
                if (languageChangeRequired) {
                    // Not cancelable, so only the change or the no button closes it; each button
                    // gets its own LanguageChangeDialogListener.
                    MaterialAlertDialogBuilder(this@MainNavigationActivity).setTitle(R.string.change_language)
                        .setMessage(R.string.msg_language_changed)
                        .setIcon(R.drawable.inbox_icon).setCancelable(false)
                        .setPositiveButton(
                            R.string.change_language,
                            LanguageChangeDialogListener(this, 0)
                        )
                        .setNegativeButton(
                            getString(R.string.no),
                            LanguageChangeDialogListener(this, 1)
                        )
                        .show()
                }
            }
        }
    }

    override public fun onSupportNavigateUp(): kotlin.Boolean {
        // The nav controller pops its own back stack first, and the default up handling runs only
        // when it has nothing to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onActionSelected(action: String) {
        // An unknown action string starts nothing but still reaches the popup dismissal below;
        // GiveWow picks its screen from isRejected.
        when (action) {
            "GivePoints" -> startActivity(Intent(this, GivePointsActivity::class.java))
            "GiveEcard" -> startActivity(Intent(this, GiveEcardActivity::class.java))
            "GiveWow" -> if (mainViewModel.isRejected) {
                startActivity(Intent(this, GiveRecognitionActivity::class.java))
            } else {
                startActivity(Intent(this, SelectRecipientActivity::class.java))
            }
            "CreateAnnouncement" -> startActivity(
                Intent(
                    this,
                    CreateAnnouncementActivity::class.java
                )
            )
        }
        // _popUpWindow is lateinit, so it must be assigned before an action arrives with
        // isRejected false; the popup then fades out over 300 ms.
        if (!mainViewModel.isRejected) {
            _popUpWindow.setExitTransition(Fade().setDuration(300))
            _popUpWindow.dismiss()
        }
    }
}
