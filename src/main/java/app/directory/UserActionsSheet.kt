/*
 * Bottom sheet of actions for one user found in search: follow or unfollow, or give recognition,
 * an ecard or points. onCreateView builds the binding that onViewCreated then uses to hide entries
 * by follow state, features and permissions, and to set titles from the parent fragment's
 * LabelsViewModel. A selected entry either launches a follow toggle on the search fragment's view
 * model or starts a give screen from the search fragment. Every handled entry dismisses the sheet.
 */
package app.directory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.prereq.ImageRowBinding
import app.prereq.toRecipient
import app.recognition.RecognitionDraft
import app.search.SearchFragment
import app.ui.handlers.BaseHiltBottomSheet
import app.sync.LabelsViewModel
import app.user.FileCache
import com.google.android.material.navigation.NavigationView
import com.galneto.recognition360.App
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.legacy.GiveEcardActivity
import com.galneto.recognition360.ui.activities.legacy.GivePointsActivity
import com.galneto.recognition360.ui.activities.legacy.GiveRecognitionActivity
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File

class UserActionsSheet(
    private val user: FileCache,
    private val following: Boolean,
    private val showAllActions: Boolean,
    private val userPermissions: List<String?>,
    private val features: List<String>,
    private val delegate: SearchFragment
) : BaseHiltBottomSheet(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Scoped to the parent fragment, so this is that fragment's LabelsViewModel instance; the
     * sheet must be shown as a child fragment, or requireParentFragment throws
     * IllegalStateException on first access.
     */
    private val viewModel: LabelsViewModel by viewModels(
        ownerProducer = { requireParentFragment() })

    private lateinit var binding: ImageRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UserActionsSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.user_actions_sheet, null)
        // Fails with the resource name when the layout lacks navigation_view, instead of a later
        // null dereference.
        val navigationView = ViewBindings.findChildViewById<NavigationView>(view, R.id.navigation_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.navigation_view)
            )
        // The layout root must be a CoordinatorLayout or the cast throws; binding is lateinit and
        // set only here, which is why onViewCreated can read it.
        binding = ImageRowBinding(view as CoordinatorLayout, navigationView)
        binding.navigationView.setNavigationItemSelectedListener(this)
        return binding.root
    }

    /**
     * Returning true marks the item handled; an unknown id returns false and the sheet stays open.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_follow -> {
                val userId = user.guid
                val searchViewModel = delegate.viewModel
                // Launched in the search view model's scope rather than the sheet's, so the toggle
                // keeps running after dismiss() below removes the sheet.
                searchViewModel.viewModelScope.launch {
                    searchViewModel.followToggler()
                        .invoke(userId)
                }
                dismiss()
                return true
            }
            // Makes the same followToggler call as menu_follow; both entries pass only the user id
            // and no direction.
            R.id.menu_unfollow -> {
                val userId = user.guid
                val searchViewModel = delegate.viewModel
                searchViewModel.viewModelScope.launch {
                    searchViewModel.followToggler()
                        .invoke(userId)
                }
                dismiss()
                return true
            }
            R.id.menu_give_recognition -> {
                // The activity and transition are started from the search fragment; this screen
                // receives only the user's guid as RecognitionUser.
                if (delegate.viewModel.isNewRecognitionEnabled)
                    delegate.apply {
                        startActivity(Intent(requireActivity(),GiveRecognitionActivity::class.java).apply {
                            putExtra("RecognitionUser", user.guid)
                        })
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                else {
                    // the recognition screen loads its preset recipient from this cached draft
                    val recipient = user.toRecipient()
                    val params = RecognitionDraft()
                    params.Users = listOf(user.guid)
                    params.Recipients = listOf(recipient)
                    params.NominatedUsers = listOf(recipient)
                    params.MainAwardTypeID = 1L
                    // One person: the levels sheet costs the level for one.
                    params.totalCount = 1L
                    // The draft has a fixed name in the cache dir, so each write replaces the
                    // last; it is written synchronously before startActivity, so the file exists
                    // when the screen opens.
                    val recognitionDraftFile =
                        File(App.instance.cacheDir, "GiveRecognitionActivity.json")
                    recognitionDraftFile.writeText(Json.encodeToString(RecognitionDraft.serializer(), params))
                    delegate.apply {
                        // The full class name selects the GiveRecognitionActivity in the
                        // recognition package, not the imported one used in the branch above.
                        startActivity(Intent(requireActivity(),com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity::class.java).apply {
                            putExtra("canAddMoreRecipients", false)
                        })
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    }
                }
                // Dismissed after the activity is started, in both branches.
                dismiss()
                return true
            }
            R.id.menu_give_ecard -> {
                delegate.apply {
                    startActivity(Intent(requireActivity(),GiveEcardActivity::class.java).apply {
                        putExtra("RecognitionUser", user.guid)
                    })
                    requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                dismiss()
                return true
            }
            R.id.menu_give_points -> {
                delegate.apply {
                    startActivity(Intent(requireActivity(),GivePointsActivity::class.java).apply {
                        putExtra("RecognitionUser", user.guid)
                    })
                    requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
                dismiss()
                return true
            }
            else -> return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the entry that matches the current state: following=true hides follow and leaves
        // unfollow.
        hideMenuItem(binding, if (following) "follow" else "unfollow")
        // With showAllActions, both follow entries, points and ecard are always hidden, and
        // recognition stays only if features contains "Recognize" and permissions contain
        // "GiveRecognition".
        if (showAllActions) {
            hideMenuItem(binding, "follow")
            hideMenuItem(binding, "unfollow")
            if (!features.contains("Recognize") ||
                !userPermissions.contains("GiveRecognition")
            )
                hideMenuItem(binding, "recognition")
            hideMenuItem(binding, "points")
            hideMenuItem(binding, "ecard")
        } else {
            // Each give entry needs both its feature and its permission; for example, features
            // [Recognition, Points] with permissions [GiveRecognition] keep recognition, hide
            // points for lack of GivePoints and hide ecard for lack of Ecards.
            if (!features.contains("Recognition") ||
                !userPermissions.contains("GiveRecognition")
            )
                hideMenuItem(binding, "recognition")
            if (!features.contains("Points") ||
                !userPermissions.contains("GivePoints")
            )
                hideMenuItem(binding, "points")
            if (!features.contains("Ecards") ||
                !userPermissions.contains("GiveEcard")
            )
                hideMenuItem(binding, "ecard")
        }
        // Titles are set on hidden entries too; this is also the first read of the parent-scoped
        // viewModel, and a missing menu id would throw on the title assignment.
        binding.navigationView.apply {
            menu.findItem(R.id.menu_give_recognition).title = viewModel.newRecognitionPrompt
            menu.findItem(R.id.menu_give_points).title = getString(R.string.give_points, viewModel.pointsName)
        }


    }

    companion object {
        /**
         * Only ever hides and never shows an item; an unmatched type string does nothing, and
         * repeated calls for one item change nothing further.
         */
        @JvmStatic
        fun hideMenuItem(binding: ImageRowBinding, type: String) {
            when (type) {
                "recognition" -> {
                    binding.navigationView.menu.findItem(R.id.menu_give_recognition).isVisible = false
                }
                "ecard" -> {
                    binding.navigationView.menu.findItem(R.id.menu_give_ecard).isVisible = false
                }
                "points" -> {
                    binding.navigationView.menu.findItem(R.id.menu_give_points).isVisible = false
                }
                "follow" -> {
                    binding.navigationView.menu.findItem(R.id.menu_follow).isVisible = false
                }
                "unfollow" -> {
                    binding.navigationView.menu.findItem(R.id.menu_unfollow).isVisible = false
                }
            }
        }
    }
}
