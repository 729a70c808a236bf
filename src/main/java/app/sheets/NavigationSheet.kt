/*
 * A menu bottom sheet that forwards the tapped item to a PhotoActions delegate and then closes.
 * onCreateView binds the navigation view and registers this sheet as its item listener.
 * onViewCreated hides the camera item on devices without a camera. A sheet recreated from saved
 * state closes itself in onCreate.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import app.prereq.ResourceHolder
import app.ui.handlers.PhotoActions
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.navigation.NavigationView
import com.galneto.recognition360.R

class NavigationSheet(delegate: PhotoActions) : BaseHiltBottomSheet(),
    NavigationView.OnNavigationItemSelectedListener {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(object : PhotoActions { override fun takePhoto() {}; override fun pickImage() {} })

    private lateinit var binding: ResourceHolder
    /**
     * After recreation this is the no-op object from the no-argument constructor, so taps would do
     * nothing, which is why onCreate dismisses in that case.
     */
    val listener = delegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Recognition_BottomSheet_Menu)
        // dismissAllowingStateLoss is used because this may run after state is saved, when a plain
        // dismiss could throw.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.modal_panel, null, false)
        val navView: NavigationView = io.sentry.config.a_2.U(view, R.id.navigationView) as NavigationView?
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.navigationView
            )}")
        binding = ResourceHolder(4, navView, view as CoordinatorLayout)

        navView.setNavigationItemSelectedListener(this)
        return binding.value as CoordinatorLayout
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled; any other id returns false without dismissing.
        when (item.itemId) {
            R.id.takeMedia -> {

                // The delegate is called before dismiss, so it runs while the sheet is still
                // attached.
                listener.takePhoto()
                dismiss()
            }

            R.id.selectMedia -> {

                listener.pickImage()
                dismiss()
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // Hide the camera entry on devices without a camera
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            val menuItem: MenuItem = (binding.extra as NavigationView).menu.findItem(R.id.takeMedia)
            menuItem.isVisible = false
        }
    }
}
