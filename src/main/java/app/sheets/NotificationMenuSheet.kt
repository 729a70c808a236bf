/*
 * A bottom-sheet menu for the notifications screen. It is built from a navigation view whose item
 * taps act through the NotificationFragment passed in. One item launches CheckAndSubmitCoroutine
 * in that fragment's view model scope, the other opens the notification settings activity, and
 * either closes the sheet. Any other item is reported as not handled. A sheet the system
 * re-creates from saved state closes itself in onCreate, because its delegate is then only a fresh
 * placeholder.
 */
package app.sheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import app.prereq.ResourceHolder
import app.ui.handlers.BaseHiltBottomSheet
import app.profile.CheckAndSubmitCoroutine
import com.google.android.material.navigation.NavigationView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity
import com.galneto.recognition360.ui.fragments.NotificationFragment
import io.sentry.config.a_2
import kotlinx.coroutines.launch

class NotificationMenuSheet(
    private val delegate: NotificationFragment
) : BaseHiltBottomSheet(),
    NavigationView.OnNavigationItemSelectedListener {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(NotificationFragment())

    /**
     * Set in onCreateView and holds the navigation view with the coordinator root.
     */
    private lateinit var binding: ResourceHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
        // Dismissal allows state loss because it runs during restore.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.notifications_sheet, null, false)
        val navView = a_2.U(root, R.id.navView) as NavigationView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.navView))
        // The inflated root must be a CoordinatorLayout, or this cast throws.
        binding = ResourceHolder(19, navView, root as CoordinatorLayout)
        navView.setNavigationItemSelectedListener(this)
        // The returned view is the root read back from the holder's value.
        val binding: CoordinatorLayout = this.binding.value as CoordinatorLayout
        return binding
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.markReadItem -> {
                with(delegate.viewModel) {
                    // The coroutine runs in the delegate's view model scope, so dismissing the
                    // sheet right after does not cancel it.
                    viewModelScope.launch(block = CheckAndSubmitCoroutine(this, null))
                }
                dismiss()
            }
            R.id.editSettingsItem -> {
                delegate.requireActivity().let { activity ->
                    delegate.startActivity(Intent(activity, EditUserNotificationSettingsActivity::class.java))
                    // The transition override comes right after startActivity so it applies to
                    // that launch.
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.pull_out)

                }
                dismiss()
            }

            else -> return false
        }

        // Returning true marks the item as handled. Unknown ids return false above without closing
        // the sheet.
        return true
    }
}
