package app.directory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.user.OrgUnit
import app.model.Recipient
import app.prereq.NavigationMenuBinding
import app.search.SearchResultsFragment
import app.ui.handlers.BaseHiltBottomSheet
import app.sync.AuthClient
import com.google.android.material.navigation.NavigationView
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.GiveEcardActivity
import com.galneto.recognition360.ui.activities.legacy.GivePointsActivity
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
import kotlinx.coroutines.launch

/**
 * A bottom sheet dialog fragment for organization actions in the search results screen.
 * This dialog provides a menu interface for organization-related actions such as
 * following/unfollowing organizations, giving recognition, points, or ecards.
 */
class OrganizationMenuDialog(
    private val selectedOrganization: OrgUnit,
    private val following: Boolean,
    private val hasRecognitionAccess: Boolean,
    private val userPermissions: List<String>,
    private val features: List<String>,
    private val delegate: SearchResultsFragment,
) : BaseHiltBottomSheet(), NavigationView.OnNavigationItemSelectedListener {

    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(OrgUnit(), false, false, listOf(), listOf(), SearchResultsFragment())

    /**
     * Resolved lazily on first access, so viewModel must not be read before this fragment is
     * attached.
     */
    private val viewModel: AuthClient by viewModels()

    private lateinit var binding: NavigationMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Apptheme_BottomSheetDialog)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent; the returned root becomes the sheet's content view.
        binding = NavigationMenuBinding.inflate(inflater, null, false)
        // Without this, taps on menu items never reach onNavigationItemSelected.
        binding.navigationView.setNavigationItemSelectedListener(this@OrganizationMenuDialog)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide whichever follow action does not apply to the current following state
        if (!following) {
            binding.hideMenuItem("unfollow")
        } else {
            binding.hideMenuItem("follow")
        }

        // Hide actions based on permissions and availability
        if (hasRecognitionAccess) {
            binding.hideMenuItem("follow")
            binding.hideMenuItem("unfollow")
            // This branch tests the "Recognize" feature key; the else branch tests "Recognition".
            if (!features.contains("Recognize") || !userPermissions.contains("GiveRecognition")) binding.hideMenuItem("recognition")
            binding.hideMenuItem("points")
            binding.hideMenuItem("ecard")
        } else {
            // Hide recognition action if recognition feature is unavailable
            if (!features.contains("Recognition") || !userPermissions.contains("GiveRecognition")) binding.hideMenuItem("recognition")

            // Hide points action if points feature is unavailable
            if (!features.contains("Points") || !userPermissions.contains("GivePoints")) binding.hideMenuItem("points")

            // Hide ecard action if ecards feature is unavailable
            if (!features.contains("Ecards") || !userPermissions.contains("GiveEcard")) binding.hideMenuItem("ecard")
        }


        // Update titles for recognition and points from the view model, once it has loaded them
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loaded.join()
        binding.navigationView.run {
            // Titles are set even on hidden items; each id must exist in the menu or findItem
            // returns null here.
            menu.findItem(R.id.navigation_give_recognition).title = viewModel.defRecName
            // The points title is the give_text string formatted with the view model's points
            // name.
            menu.findItem(R.id.navigation_give_points).title = getString(R.string.give_text, viewModel.defPointsName)
        } }


    }

    /**
     * Handles navigation item selection based on the selected menu item.
     * 
     * @param item The selected menu item
     * @return true if the item was handled, false otherwise
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Any id not listed below resets this to false so the selection is reported unhandled.
        var handled = true

        when (item.itemId) {
            R.id.navigation_follow_organization -> {
                // Follow the organization
                val orgUnit = selectedOrganization.guid
                val jobController = delegate.viewModel
                // Launched in the delegate's view model scope so the toggle keeps running after
                // dismiss() destroys this dialog.
                jobController.viewModelScope.launch {
                    jobController.toggleFollow(orgUnit)
                }
                dismiss()
            }

            R.id.navigation_unfollow_organization -> {
                // Unfollow the organization
                val orgUnit = selectedOrganization.guid
                val jobController = delegate.viewModel
                // Same toggle call as follow; which direction it goes depends on the current
                // state, not on this menu id.
                jobController.viewModelScope.launch {
                    jobController.toggleFollow(orgUnit)
                }
                dismiss()
            }

            R.id.navigation_give_recognition -> {

                // Legacy users open the separate recognition screen; everyone else goes through
                // saveOrgUnit with a Recipient built from the organization.
                if (delegate.viewModel.isLegacyUser) {
                    // Navigate to Give Recognition screen
                    Intent(
                        delegate.requireActivity(),
                        GiveRecognitionActivity::class.java,
                    ).apply {
                        // The organization guid travels under "RecognitionUser", the same key the
                        // ecard and points screens read here.
                        putExtra("RecognitionUser", selectedOrganization.guid)
                        delegate.startActivity(this)
                        delegate.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                } else {
                    val orgSelected =
                        Recipient().apply {
                            this.guid = selectedOrganization.guid
                            // Null name and path fall back to "No Name" and an empty string.
                            this.name = selectedOrganization.name ?: "No Name"
                            this.orgPath = selectedOrganization.pathString ?: ""
                            this.orgPathLevel = selectedOrganization.level
                            this.type = "OrgUnit"
                        }
                    val jobController = delegate.viewModel
                    val orgGuid = orgSelected.guid
                    // These two coroutines run in different scopes and are launched independently;
                    // nothing here orders one after the other.
                    jobController.viewModelScope.launch {
                        jobController.saveOrgUnit(orgGuid)
                    }
                    // Tied to the delegate's lifecycle, so this work is cancelled if the delegate
                    // is destroyed.
                    delegate.lifecycleScope.launch {
                        delegate.saveOrgUnitCoroutine(selectedOrganization, orgSelected)
                    }
                }
                dismiss()
            }

            R.id.navigation_give_ecard -> {
                // Navigate to Give Ecard screen
                Intent(
                    delegate.requireActivity(),
                    GiveEcardActivity::class.java,
                ).apply {
                    putExtra("RecognitionUser", selectedOrganization.guid)
                    delegate.startActivity(this)
                    delegate.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                dismiss()
            }

            R.id.navigation_give_points -> {
                // Navigate to Give Points screen
                Intent(
                    delegate.requireActivity(),
                    GivePointsActivity::class.java,
                ).apply {
                    putExtra("RecognitionUser", selectedOrganization.guid)
                    delegate.startActivity(this)
                    delegate.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                dismiss()
            }

            else -> handled = false
        }

        return handled
    }

    /**
     * Only ever hides items; nothing here makes an item visible again.
     */
    private companion object {
        /**
         * Hides a specific menu item based on the provided tag.
         *
         * @param tag The identifier of the menu item to hide
         */
        fun NavigationMenuBinding.hideMenuItem(tag: String) {
            with(navigationView) {
                // An unknown tag matches no branch and hides nothing.
                when(tag) {
                    "follow" -> menu.findItem(R.id.navigation_follow_organization).isVisible = false
                    "unfollow" -> menu.findItem(R.id.navigation_unfollow_organization).isVisible = false
                    "recognition" -> menu.findItem(R.id.navigation_give_recognition).isVisible = false
                    "ecard" -> menu.findItem(R.id.navigation_give_ecard).isVisible = false
                    "points" -> menu.findItem(R.id.navigation_give_points).isVisible = false
                }
            }

        }
    }
}
