/*
 * Shows a user's profile: onCreate checks for the UserGuid extra, binds the layout into a
 * ScreenBinding, logs an analytics event, sets up tabs and starts coroutine collectors, and
 * onResume builds a FindSingleUserRequest and fetches the user once the view model's labels have
 * loaded. Photo changes run through four activity-result launchers, with takePhoto checking for a
 * camera and the CAMERA permission before launchCamera, pickImage opening a content picker, and
 * startCrop sending mediaUri to UCrop. viewModel.errorMessage holds the temp directory path that
 * onResume sets and that both file helpers read, so photo actions rely on onResume having run.
 */
package com.galneto.recognition360.ui.activities

import app.ui.adapters.OnboardingPagerAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.databinding2.ScreenBinding
import app.ui.clicks.ClickDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.skydoves.androidveil.VeilLayout
import com.galneto.recognition360.R
import com.yalantis.ucrop.UCrop
import com.galneto.recognition360.ui.controls.setActiveControlsWidgetColor
import androidx.core.content.ContextCompat as PermissionUtils
import app.state2.ContentHelper
import app.gallery.LoadingDialogFragment
import app.ui.handlers.ActionClickListener2
import app.ui.handlers.BaseHiltActivity
import app.ui.handlers.MenuActionHandler
import app.ui.handlers.UserFeedErrorCollector
import app.ui.handlers.UserFeedLoader
import app.ui.handlers.UserFeedResultHandler
import app.ui.handlers.UserFeedStateCollector
import app.ui.handlers.UserFeedToastCollector
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import app.ui.handlers.PhotoActions
import app.profile.CommentMediaViewModel
import app.profile.fetchProductCoroutine
import app.users.requests.FindSingleUserRequest
import timber.log.Timber

/**
 * Displays a user's profile with tabbed content.
 *
 * Requires a user guid to be passed in as the "UserGuid" extra.
 */
class UserFeedActivity : BaseHiltActivity(1), TabLayoutMediator.TabConfigurationStrategy, PhotoActions {
	/**
	 * Assigned only after every view is found in onCreate; takePhoto and pickImage read
	 * binding.root, so they need onCreate to have finished binding.
	 */
	lateinit var binding: ScreenBinding
	val loadingDialog = LoadingDialogFragment()
	val viewModel: CommentMediaViewModel by viewModels()
	/**
	 * Launchers are registered as fields because registerForActivityResult must be called before
	 * the activity is started. Each one gets its own UserFeedResultHandler, told apart by the
	 * second argument 0 to 3.
	 */
	val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), UserFeedResultHandler(this, 0)::onActivityResult)
	val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), UserFeedResultHandler(this, 1)::onActivityResult)
	val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UserFeedResultHandler(this, 2)::onActivityResult)
	val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), UserFeedResultHandler(this, 3)::onActivityResult)

	/**
	 * Launches UCrop to crop the chosen image to a square profile picture.
	 */
	fun startCrop() {
		// The Uri where the Crop Library will write the cropped image
		val dst = ContentHelper.createTempPng(viewModel.errorMessage, "cropped")
		// A file Uri is enough here because UCrop's activity writes the output, whereas
		// launchCamera hands its Uri to a camera app and so goes through FileProvider.
		val uCropDestination = Uri.fromFile(dst)
		// The options dedicated to Crop that are only exposed to the crop activity
		val cropOptions = UCrop.Options().apply {
			// Set the Toolbar color
			setToolbarColor(getColor(R.color.primary))
			// Set the Status bar color
			setStatusBarColor(getColor(R.color.primary))
			// Set the active Aspect Ratio buttons color
			setActiveControlsWidgetColor(getColor(R.color.primary))
			// Set the the other controls widget color (Toolbar widget ...)
			setToolbarWidgetColor(getColor(R.color.sd_black))
			// Set the Format of the Bitmap created from the cropped image
			setCompressionFormat(Bitmap.CompressFormat.PNG)
			// Set the Quality of the Bitmap (0 to 100). This value depending of the Bitmap Format defined above
			setCompressionQuality(90)
			// Set a fixed aspect ratio to crop the window
			withAspectRatio(1f, 1f)
			// Set the maximum resolution for the cropped Bitmap that can be generated from the provided Crop Image Source URI
			withMaxResultSize(2000, 2000)
		}
		// mediaUri must be non-null at this point, as launchCamera leaves it; if it is null, the
		// non-null assertion throws NullPointerException.
		val cropIntent = UCrop.of(viewModel.mediaUri!!, uCropDestination)
			.withOptions(cropOptions)
			.getIntent(this)
		cropLauncher.launch(cropIntent)
	}

	/**
	 * Builds a file for the camera app to store a photo, and then launches the camera.
	 */
	fun launchCamera() {
		// The file goes under the directory path held in viewModel.errorMessage, which onResume
		// sets to the cache directory's .tmp folder.
		val photoFile = ContentHelper.createTempPng(viewModel.errorMessage, "profileImage")
		viewModel.mediaUri =
			FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), photoFile)
		takePhotoLauncher.launch(viewModel.mediaUri!!)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Without a guid there is no user to load, so the screen shows a toast and backs out; the
		// return keeps the binding code from running.
		if (!intent.hasExtra("UserGuid")) {
			Toast.makeText(this, R.string.generic_error_message, Toast.LENGTH_LONG).show()
			onBackPressedDispatcher.onBackPressed()
			return
		}

		val view = layoutInflater.inflate(R.layout.activity_user_feed, null, false)
		// Bind the layout's views; the first missing one is reported below
		var missingId = R.id.app_bar_layout
		// missingId is advanced before each lookup, so a null result leaves it naming that view;
		// for example, if the fab is absent, missingId is R.id.fab when the throw below runs.
		if ((a_2.U(view, R.id.app_bar_layout) as AppBarLayout?) != null) {
			missingId = R.id.button
			val button = a_2.U(view, R.id.button) as Button?
			if (button != null) {
				missingId = R.id.collapsing_toolbar
				if ((a_2.U(view, R.id.collapsing_toolbar) as CollapsingToolbarLayout?) != null) {
					missingId = R.id.fab
					val fab = a_2.U(view, R.id.fab) as FloatingActionButton?
					if (fab != null) {
						missingId = R.id.image_view
						val imageView = a_2.U(view, R.id.image_view) as ImageView?
						if (imageView != null) {
							missingId = R.id.name_text
							val nameText = a_2.U(view, R.id.name_text) as TextView?
							if (nameText != null) {
								missingId = R.id.nickname_text
								val nicknameText = a_2.U(view, R.id.nickname_text) as TextView?
								if (nicknameText != null) {
									missingId = R.id.tab_layout
									val tabLayout = a_2.U(view, R.id.tab_layout) as TabLayout?
									if (tabLayout != null) {
										missingId = R.id.toolbar
										val toolbar = a_2.U(view, R.id.toolbar) as MaterialToolbar?
										if (toolbar != null) {
											missingId = R.id.veil_layout_header
											val headerVeil = a_2.U(view, R.id.veil_layout_header) as VeilLayout?
											if (headerVeil != null) {
												missingId = R.id.veil_layout_tabs
												val tabsVeil = a_2.U(view, R.id.veil_layout_tabs) as VeilLayout?
												if (tabsVeil != null) {
													missingId = R.id.view_pager
													val viewPager = a_2.U(view, R.id.view_pager) as ViewPager2?
													if (viewPager != null) {
														binding = ScreenBinding(
															view as CoordinatorLayout, button, fab, imageView,
															nameText, nicknameText, tabLayout, toolbar, headerVeil,
															tabsVeil, viewPager
														)
														val params = Bundle.EMPTY
														// Analytics failures are logged and swallowed so
														// they cannot stop the profile from opening.
														try {
															FirebaseAnalytics.getInstance(this)
																.logEvent("User_Profile", params)
														} catch (e: Throwable) {
															Timber.e(e)
														}
														setContentView(binding.root)
														setSupportActionBar(binding.header as MaterialToolbar)
														// Clears the title the action bar would otherwise
														// show.
														this.title = ""
														supportActionBar!!.setDisplayHomeAsUpEnabled(true)

														// Each collector runs in lifecycleScope, so all of
														// them are cancelled when the activity is destroyed.
														lifecycleScope.launch { UserFeedLoader(this@UserFeedActivity)() }
														val screen = binding
														lifecycleScope.launch { UserFeedStateCollector(this@UserFeedActivity, screen)() }

														// These casts assume secondary and contentList hold
														// the TabLayout and ViewPager2; any other view type
														// throws ClassCastException.
														val tabs = screen.secondary as TabLayout
														tabs.tabGravity = TabLayout.GRAVITY_FILL

														val pager = screen.contentList as ViewPager2
														pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
														pager.adapter = OnboardingPagerAdapter(this, 2)

														// Link the ViewPager2 with the TabLayout
														TabLayoutMediator(tabs, pager, true, this).attach()

														screen.button.setOnClickListener(ActionClickListener2(this, 5))
														screen.fab.setOnClickListener(ClickDispatcher(5, this, screen))

														lifecycleScope.launch { UserFeedToastCollector(this@UserFeedActivity, screen)() }
														lifecycleScope.launch { UserFeedErrorCollector(this@UserFeedActivity, screen)() }
														addMenuProvider(MenuActionHandler(this, 9))
														// Reached only when every view was found; it skips
														// the throw below.
														return
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// getResourceName gives the full package:type/name form, so the message names the exact
		// missing view.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onResume() {
		super.onResume()

		// onCreate ensured the key exists, but getStringExtra still returns null if the stored
		// value is not a String, so orEmpty supplies an empty guid.
		val userGuid = intent.getStringExtra("UserGuid").orEmpty()
		// A missing flag defaults to false, so the request then marks the user as inactive.
		val userIsActive = intent.getBooleanExtra("UserIsActive", false)

		// Retrieve user data
		val defaultFields = listOf(
			"FirstName", "UserName", "Nickname", "LastName", "Birthday", "ShowBirthday",
			"Paths", "EmployeeId", "Title", "HireDate", "EmailAddress", "Images", "DirectManagers", "Roles",
			"FollowingUsers"
		)
		// The global fields come first and the defaults are appended, giving 19 entries; distinct
		// keeps the first occurrence of any duplicate, so the order is preserved.
		val globalFields = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
		globalFields.addAll(defaultFields)
		val includedFields = globalFields.distinct()
		val request = FindSingleUserRequest()
		request.includedFields = includedFields
		request.userGuid = userGuid
		request.userIsInactive = !userIsActive
		// Runs on every resume, so returning to the screen fetches the user again; join holds the
		// fetch until labelsLoad completes, and viewModelScope keeps it going across configuration
		// changes.
		viewModel.viewModelScope.launch { viewModel.labelsLoad.join(); viewModel.fetchProductCoroutine(request, userGuid) }
		// Set after the fetch is launched; this path is what createTempPng receives in
		// launchCamera and startCrop.
		viewModel.errorMessage = "$cacheDir/.tmp"
	}

	override fun takePhoto() {
		// Without any camera feature, the user only sees a snackbar and no permission request is
		// made.
		if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
			Snackbar.make(binding.root, R.string.activity_user_feed_photo_fail, Snackbar.LENGTH_LONG)
				.show()
			return
		}
		// If the permission is already granted, the camera opens directly; otherwise the request
		// result goes to the handler built with index 3.
		if (PermissionUtils.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			launchCamera()
			return
		}
		cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
	}

	override fun pickImage() {
		try {
			// launch throws ActivityNotFoundException when no app handles the GetContent intent,
			// and that case is reported through the snackbar.
			pickImageLauncher.launch("image/*")
		} catch (e: Exception) {
			Snackbar
				.make(binding.root, R.string.error_retrieving_image, Snackbar.LENGTH_LONG)
				.show()
		}
	}

	override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
		// position indexes tab_titles directly, so the array needs at least as many entries as the
		// pager has pages, or an ArrayIndexOutOfBoundsException is thrown.
		tab.text = resources.getStringArray(R.array.tab_titles)[position]
	}

	companion object {
		const val defaultTab = 0
	}
}
