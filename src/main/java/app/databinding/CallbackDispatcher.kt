/*
 * Routes callbacks from several Android, AndroidX, Material and Sentry listener interfaces through
 * a single class, casting the held target object to whatever the selected branch needs. The
 * integer kind picks the branch inside the refresh, activity-result and scope callbacks. The
 * Sentry options setup and bottom-navigation selection ignore the kind and use the target
 * directly. Each branch assumes the target has the matching type, so a mismatched pair fails with
 * a ClassCastException when the callback fires.
 */
package app.databinding

import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.launch

import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.App
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
import com.galneto.recognition360.ui.fragments.NotificationFragment

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.android.timber.SentryTimberIntegration

import app.list.ActiveUserAdapter
import app.ui.adapters.WallFeedAdapter
import app.media.SelectedMedia
import app.recognition.uploadPages
import app.sheets.FilterSheetFragment
import app.ui.adapters.AwardsAdapter
import app.list.FeedAdapter
import app.ui.adapters.SummaryAdapter

import java.util.ArrayList

/**
 * One callback object for many listener types; [kind] selects what a call does with [target].
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<Any?>, Sentry.OptionsConfiguration<SentryAndroidOptions>,
    SwipeRefreshLayout.OnRefreshListener, NavigationBarView.OnItemSelectedListener, ScopeCallback {

    override fun configure(options: SentryAndroidOptions) {
        val androidOptions = options as SentryAndroidOptions
        // The target must be the application object here because the fragment lifecycle
        // integration registers against it.
        val activity = target as App
        androidOptions.dsn =
            "https://SENTRY_PUBLIC_KEY@SENTRY_ORG.ingest.sentry.io/SENTRY_PROJECT_ID"
        androidOptions.environment = "Production"
        androidOptions.addIntegration(
            FragmentLifecycleIntegration(
                activity,
                true,
                true
            )
        )
        // Timber logs at ERROR or above become Sentry events, while INFO or above are kept only as
        // breadcrumbs.
        androidOptions.addIntegration(SentryTimberIntegration(SentryLevel.ERROR, SentryLevel.INFO))
        androidOptions.dist = "2024111515"
        androidOptions.isAnrEnabled = true
        androidOptions.isAttachScreenshot = true
        androidOptions.isAttachStacktrace = true
        androidOptions.isEnableAutoSessionTracking = true
        // ALWAYS attaches request bodies to events whatever their size.
        androidOptions.maxRequestBodySize = SentryOptions.RequestSize.ALWAYS
        androidOptions.release = "4.11.0"
        // Limits the SDK's own diagnostic logging to errors, and only takes effect when SDK debug
        // output is switched on.
        androidOptions.setDiagnosticLevel(SentryLevel.ERROR)
    }

    override fun run(scope: IScope) {
        when (this.kind) {
            // The contexts map is edited in place rather than through a scope setter, so observers
            // are notified by hand at the end of this branch.
            22 -> {
                // Store the given name as the single entry of the "app" context and notify observers.
                val contexts = scope.contexts
                var appContext = contexts.app
                if (appContext == null) {
                    appContext = io.sentry.protocol.App()
                    contexts.put("app", appContext)
                }
                // A name such as "Home" becomes the one-item list ["Home"], while null clears
                // viewNames.
                val name = this.target as String?
                if (name == null) {
                    appContext.viewNames = null
                } else {
                    val list = ArrayList<String>(1)
                    list.add(name)
                    appContext.viewNames = list
                }
                for (observer in scope.options.getScopeObservers()) {
                    observer.setContexts(contexts)
                }
            }

            else -> {
                // Hands the scope's current transaction back through the ref so the caller can
                // read it after this callback; the element is null when no transaction is bound.
                val refHolder = this.target as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val transactionFromUi = scope.transaction
                refHolder.element = transactionFromUi
            }
        }
    }

    override fun onRefresh() {
        when (this.kind) {
            // Kinds 7 to 12 each refresh a different list source, and any other kind, including
            // 11, falls through to the active-user adapter.
            7 -> (this.target as FeedAdapter).refresh()
            8 -> (this.target as NotificationFragment).notificationsAdapter.refresh()
            9 -> (this.target as AwardsAdapter).refresh()
            10 -> (this.target as SummaryAdapter).refresh()
            12 -> (this.target as WallFeedAdapter).refresh()
            else -> (this.target as ActiveUserAdapter).refresh()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navController = this.target as NavController
        // Returning true marks the tapped item as selected; false, when navigation to its
        // destination fails, leaves the selection unchanged.
        return NavigationUI.onNavDestinationSelected(item, navController)
    }

    override fun onActivityResult(value: Any?) {
        when (this.kind) {

            1 -> {
                value as Boolean

                val postActivityRef = this.target as WallPostActivity

                // True opens the media bottom sheet on the activity's fragment manager, and false
                // shows a long snackbar with a fixed string resource.
                if (value) {
                    val sheet = FilterSheetFragment(postActivityRef)
                    sheet.show(postActivityRef.supportFragmentManager, "MediaGalleryBottomSheetFragment")
                } else {
                    Snackbar.make(postActivityRef.binding.root, 2131952184, Snackbar.LENGTH_LONG).show()
                }
            }

            2 -> {
                value as Boolean

                val commentsActivityRef = this.target as WallPostCommentsActivity

                // Same handling as kind 1, but attached to the comments screen.
                if (value) {
                    val sheet = FilterSheetFragment(commentsActivityRef)
                    sheet.show(commentsActivityRef.supportFragmentManager, "MediaGalleryBottomSheetFragment")
                } else {
                    Snackbar.make(commentsActivityRef.binding.root, 2131952184, Snackbar.LENGTH_LONG).show()
                }
            }

            3 -> {
                value as Uri?

                val activityRef = this.target as GiveRecognitionActivity

                // A non-null Uri requires a pending filePathCallback, or the !! throws; a null
                // result still answers any pending callback with null.
                if (value != null) {
                    val vmRef = activityRef.viewModel

                    val callback = vmRef.filePathCallback!!
                    callback.onReceiveValue(arrayOf(value))
                } else {
                    activityRef.viewModel.filePathCallback?.onReceiveValue(null)
                }
                // Cleared after every result so a later result cannot deliver to an already
                // answered callback.
                activityRef.viewModel.filePathCallback = null
            }

            else -> {
                value as Boolean

                val progressView = this.target as com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

                // Only a true result adds the captured image; false leaves the payload untouched.
                if (value) {
                    val vmAdUtPostponed = progressView.recognitionViewModel
                    val imageUri = progressView.recognitionViewModel.imageUri!!
                    val media = SelectedMedia(imageUri)
                    // Builds a new list instead of mutating the old one, so a payload of 2 items
                    // is replaced by a 3-item list, and that same list is uploaded.
                    val list = ArrayList(vmAdUtPostponed.payload)
                    list.add(media)
                    vmAdUtPostponed.payload = list
                    // Launched in the view model's scope, so the upload is cancelled if the view
                    // model is cleared.
                    vmAdUtPostponed.viewModelScope.launch { vmAdUtPostponed.uploadPages(list) }
                }
            }
        }
    }
}
