/*
 * Shows a bottom sheet where a directory search is narrowed with a following switch, an
 * inactive-users switch, a search field and a group dropdown, plus reset and apply buttons. The
 * constructor inputs decide which controls are visible and seed both the controls and the
 * fragment-scoped GroupFilterViewModel. onCreateView must assign binding before onViewCreated
 * reads it. onViewCreated then attaches handler objects built from the fragment and starts a
 * coroutine for this fragment and its binding. A sheet recreated from saved state is dismissed in
 * onCreate.
 */
package app.directory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.DirectoryFilterCallback
import com.galneto.recognition360.R
import kotlinx.coroutines.launch
import app.databinding2.ExpandableSectionBinding
import app.login.company.SearchTextWatcher
import app.model.DirectoryFilter
import app.ui.handlers.BaseHiltBottomSheet
import app.sheets.GroupItemClickListener
import app.sync.GroupFilterViewModel
import app.user.Group
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout

/**
 * directoryFilter gives the starting switch states and group, groups fills the dropdown, and
 * adminEnabled and userPermissions decide which switches are shown.
 */
class DirectoryFilterDialogFragment(
 val directoryFilter: DirectoryFilter,
 val groups: List<Group>,
 val adminEnabled: Boolean,
 val userPermissions: List<String>,
 val delegate: DirectoryFilterCallback
 ,
 ) : BaseHiltBottomSheet() {
 /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
 constructor() : this(DirectoryFilter(), listOf(), false, listOf(), app.search.SearchFragment())
 lateinit var binding: ExpandableSectionBinding
 /**
  * Scoped to this fragment; onViewCreated seeds its followingSearch, inactiveUsersSearch,
  * groupIds, groupNames and groupGuid from the constructor inputs.
  */
 val viewModel by viewModels<GroupFilterViewModel>()
 /**
  * The viewModel property already produces a JVM getter named getViewModel, so this function needs
  * a different JVM name to avoid a signature clash.
  */
 @JvmName("groupFilterViewModel")
 fun getViewModel(): GroupFilterViewModel {
  return viewModel
 }

 override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)
  // The style is set here, while the dialog has not been created yet.
  this.setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
  if (savedInstanceState != null) dismissAllowingStateLoss()
 }

 override fun onCreateView(
  inflater: LayoutInflater,
  container: ViewGroup?,
  savedInstanceState: Bundle?,
  ): View {
  // No parent is passed, and the root is later cast to LinearLayout, so a layout with any other
  // root type fails with ClassCastException.
  val view = inflater.inflate(2131492926, null as ViewGroup?, false)
  // Id of the view being looked up, reported when it is missing.
  var missingId = 2131296408
  // missingId is advanced just before each lookup, so when a lookup gives null the nesting falls
  // through with that view's id. For example, with no apply button the exception reports the apply
  // id.
  val resetButton = io.sentry.config.a_2.U(view, 2131296408) as Button?
  if (resetButton != null) {
   missingId = 2131296414
   val applyButton = io.sentry.config.a_2.U(view, 2131296414) as Button?
   if (applyButton != null) {
    missingId = 2131296465
    val chipGroup = io.sentry.config.a_2.U(view, 2131296465) as ChipGroup?
    if (chipGroup != null) {
     missingId = 2131296981
     val progressBar = io.sentry.config.a_2.U(view, 2131296981) as ProgressBar?
     if (progressBar != null) {
      missingId = 2131297124
      val groupDropdown = io.sentry.config.a_2.U(view, 2131297124) as AutoCompleteTextView?
      if (groupDropdown != null) {
       missingId = 2131297125
       val groupLayout = io.sentry.config.a_2.U(view, 2131297125) as TextInputLayout?
       if (groupLayout != null) {
        missingId = 2131297161
        val adminSwitch = io.sentry.config.a_2.U(view, 2131297161) as SwitchMaterial?
        if (adminSwitch != null) {
         missingId = 2131297162
         val viewAdminSwitch = io.sentry.config.a_2.U(view, 2131297162) as SwitchMaterial?
         if (viewAdminSwitch != null) {
          missingId = 2131297269
          val searchInput = io.sentry.config.a_2.U(view, 2131297269) as AutoCompleteTextView?
          if (searchInput != null) {
           // Reached only when all nine views were found.
           val root = view as LinearLayout
           this.binding = ExpandableSectionBinding(
            root,
            resetButton,
            applyButton,
            chipGroup,
            progressBar,
            groupDropdown,
            groupLayout,
            adminSwitch,
            viewAdminSwitch,
            searchInput,
            )
           return root
          }
         }
        }
       }
      }
     }
    }
   }
  }
  // getResourceName turns the id into its package:type/name form so the exception names the view.
  val resourceName = view.resources.getResourceName(missingId)
  throw NullPointerException("Missing required view with ID: " + resourceName)
 }

 override fun onViewCreated(
  view: View,
  savedInstanceState: Bundle?,
  ) {
  super.onViewCreated(view, savedInstanceState)
  val switchFollowing = this.binding.adminSwitch as SwitchMaterial
  // The following switch is shown only when the caller enables admin and the view model also
  // allows it; otherwise it is set to GONE. The view model value is copied from the filter so it
  // matches the switch before any click.
  if (this.adminEnabled && this.getViewModel().adminAllowed) {
   switchFollowing.isChecked = this.directoryFilter.followingSearch
   this.getViewModel().followingSearch = this.directoryFilter.followingSearch
   switchFollowing.setOnClickListener(SwitchClickHandler(this, this.binding, 0))
  } else {
   switchFollowing.setVisibility(8)
  }
  // The inactive-users switch uses the same pattern but depends only on the literal "ViewAdmin"
  // entry in userPermissions.
  val userAdminEnabled = this.userPermissions.contains("ViewAdmin")
  val viewAdminSwitch = this.binding.viewAdminSwitch as SwitchMaterial
  if (!userAdminEnabled) {
   viewAdminSwitch.setVisibility(8)
  } else {
   viewAdminSwitch.isChecked = this.directoryFilter.inactiveUsersSearch
   this.getViewModel().inactiveUsersSearch = this.directoryFilter.inactiveUsersSearch
   viewAdminSwitch.setOnClickListener(SwitchClickHandler(this, this.binding, 1))
  }
  val activity = requireActivity()
  val searchInput = this.binding.searchInput as AutoCompleteTextView
  // Suggestions appear only after three characters are typed.
  searchInput.setThreshold(3)
  searchInput.addTextChangedListener(SearchTextWatcher(this, 2))
  searchInput.setOnItemClickListener(ItemClickHandler(this, activity, this.binding, 0))
  // With no groups the whole dropdown layout is hidden, and the view model's group arrays are
  // never set.
  if (this.groups.isEmpty()) {
   (this.binding.groupLayout as TextInputLayout).setVisibility(8)
  } else {
   val groupViewModel = this.getViewModel()
   val groupNames = ArrayList<String>()
   val groupIds = ArrayList<String>()
   // Names and ids are filled in the same order as groups, so index i refers to the same group in
   // groups, groupNames and groupIds.
   for (group in groups) {
    groupNames.add(group.name)
    groupIds.add(group.guid)
   }
   groupViewModel.groupIds = groupIds.toTypedArray()
   groupViewModel.groupNames = groupNames.toTypedArray()
   val tvGroups = this.binding.groupDropdown as AutoCompleteTextView
   tvGroups.setAdapter(
    ArrayAdapter(
     tvGroups.getContext(),
     android.R.layout.simple_dropdown_item_1line,
     this.getViewModel().groupNames,
     ), )
   tvGroups.setOnItemClickListener(
    GroupItemClickListener(this, 1)
   )
   if (directoryFilter.groupGuid != null) {
    // A preselected group is applied only if its guid is still among the ids. For groups [A/g1,
    // B/g2] and filter guid g2, indexOf gives 1, so groups[1] shows "B". With duplicate guids, the
    // first match wins. Passing false to setText keeps the dropdown from filtering.
    val selectedValue = this.getViewModel().groupIds.firstOrNull { it == directoryFilter.groupGuid }
    if (selectedValue != null) {
     this.getViewModel().groupGuid = selectedValue
     tvGroups.setText(
      groups.get(this.getViewModel().groupIds.indexOf(selectedValue)).name,
      false,
      )
    }
   }
  }
  val resetButton = this.binding.resetButton as Button
  resetButton.setOnClickListener(ButtonClickHandler(this, 1))
  val applyButton = this.binding.applyButton as Button
  applyButton.setOnClickListener(ButtonClickHandler(this, 0))
  // lifecycleScope belongs to the fragment, so the collector is cancelled when the fragment is
  // destroyed, not just when its view is.
  lifecycleScope.launch { stateCollectorCoroutine(this@DirectoryFilterDialogFragment, binding) }
 }

}
