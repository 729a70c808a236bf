/*
 * Builds the screen for composing a recognition. It binds the layout, wires click handlers and
 * starts several coroutines that keep the views in step with RecognitionViewModel. Media arrives
 * by two paths. The camera writes a temporary PNG under the view model's searchText folder,
 * exposes it through FileProvider and fills it with the TakePicture launcher. The gallery sheet's
 * picks reach onMediaItemsSelected, which appends them to payload before uploadPending runs. Both
 * paths are gated by runtime permissions (request codes 101 and 100), whose denials
 * onRequestPermissionsResult answers with dialogs, and onResume consumes a saved draft file and
 * sets the temporary folder that openCamera depends on.
 */
package com.galneto.recognition360.ui.activities.recognition

import app.recipients.GiveRecognitionViewModelProvider
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.analytics.FirebaseAnalytics
import app.api.ActionLambda
import app.context.SharedUtils
import app.databinding2.GiveRecognitionBinding
import app.ui.decorations.SpacingItemDecoration as SpacingDecoration
import app.gallery.LoadingDialogFragment
import app.draft.RecognitionDraft
import app.callbacks.MediaItemRemovalCallback
import app.callbacks.SelectionCallback
import app.ui.handlers.BackPressCallback
import app.ui.handlers.BaseHiltActivity
import app.ui.handlers.DialogClickListener
import app.ui.handlers.MenuActionHandler
import app.ui.AvatarLoader
import app.state2.ContentHelper as ImageUtils
import app.media.MediaItem
import app.recipients.GiveRecognitionClickHandler as GiveRecognitionActions
import app.recipients.GiveRecognitionBindEventsListener
import app.recipients.GiveRecognitionClickHandler
import app.recipients.GiveRecognitionPermissionListener
import app.profile.RewardsViewModel2
import app.databinding.CallbackDispatcher
import app.recipients.GiveRecognitionErrorObserver
import app.recipients.GiveRecognitionFlowObserver
import app.recipients.GiveRecognitionLoadingObserver
import app.recipients.GiveRecognitionRecipientObserver
import app.recipients.GiveRecognitionStateCollector
import app.recognition.applyDraft
import app.recognition.uploadPending
import app.login.company.SearchTextWatcher
import app.sheets.FilterSheetFragment
import app.recognition.RecognitionViewModel
import io.sentry.config.a_2
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File
import timber.log.Timber

/**
 * The activity is handed to FilterSheetFragment as itself in openGallery, and onMediaItemsSelected
 * and onGifSelected below are its SelectionCallback entry points.
 */
class GiveRecognitionActivity : BaseHiltActivity(3), SelectionCallback, MediaItemRemovalCallback {
    companion object {
        // Read by the dialog and navigation handlers (app.ui.handlers).
        @JvmField
        var initialFlag = 0
    }


    /**
     * Assigned once in onCreate; touching it before that throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    lateinit var binding: GiveRecognitionBinding
    /**
     * Both view models are scoped to this activity through viewModels() and are created lazily on
     * first access.
     */
    val recognitionViewModel: RecognitionViewModel by viewModels()
    val selectionViewModel: RewardsViewModel2 by viewModels()
    /**
     * Stays null until something assigns _mnuPost, and reading _mnuPost before that throws
     * NullPointerException from the !! in its getter.
     */
    var menuItem: MenuItem? = null
    /** The Post action, under the name the message watcher reads. */
    var _mnuPost: MenuItem
        get() = menuItem!!
        set(value) { menuItem = value }
    /**
     * A single dialog instance is created along with the activity and reused for its whole life.
     */
    val processingDialog = LoadingDialogFragment()
    val itemClickListener = ActionLambda(this, 15)
    val actions = GiveRecognitionActions(this, 0)
    /** Run when the levels sheet finishes: the recognition is submitted. */
    val closeCallback: app.selection.FinishSelectionListener = { GiveRecognitionViewModelProvider(this, 0).provide() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131492914, null, false)
        var id = 2131296367
        // Views are looked up one id at a time, and the first lookup that gives null makes the
        // whole run block yield null. Because id still holds that lookup's value, the thrown
        // exception names the view that was missing.
        binding = run bind@{
            // The app bar and the horizontal scroll view below are only checked for presence and
            // are not kept in the binding.
            a_2.U(view, id) as AppBarLayout? ?: return@bind null
            id = 2131296403
            val cameraButton = a_2.U(view, id) as ImageButton? ?: return@bind null
            id = 2131296405
            val galleryButton = a_2.U(view, id) as ImageButton? ?: return@bind null
            id = 2131296435
            val removeGifButton = a_2.U(view, id) as ImageButton? ?: return@bind null
            id = 2131296447
            val gifButton = a_2.U(view, id) as ImageButton? ?: return@bind null
            id = 2131296466
            val recipientChipGroup = a_2.U(view, id) as ChipGroup? ?: return@bind null
            id = 2131296619
            val addRecipientButton = a_2.U(view, id) as FloatingActionButton? ?: return@bind null
            id = 2131296661
            a_2.U(view, id) as HorizontalScrollView? ?: return@bind null
            id = 2131296694
            val gifPreview = a_2.U(view, id) as ImageView? ?: return@bind null
            id = 2131296819
            val gifPreviewLayout = a_2.U(view, id) as RelativeLayout? ?: return@bind null
            id = 2131297042
            val mediaRecyclerView = a_2.U(view, id) as RecyclerView? ?: return@bind null
            id = 2131297164
            val visibilitySwitch = a_2.U(view, id) as SwitchMaterial? ?: return@bind null
            id = 2131297208
            val toolbar = a_2.U(view, id) as MaterialToolbar? ?: return@bind null
            id = 2131297274
            val messageText = a_2.U(view, id) as EditText? ?: return@bind null
            GiveRecognitionBinding(
                view as CoordinatorLayout, cameraButton, galleryButton, removeGifButton, gifButton,
                recipientChipGroup, addRecipientButton, gifPreview, gifPreviewLayout, mediaRecyclerView,
                visibilitySwitch, toolbar, messageText
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        setContentView(binding.rootLayout)

        setSupportActionBar(binding.toolbar)

        // The title is taken from the view model's language property as it is.
        title = recognitionViewModel.language
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val interAdBundle = Bundle.EMPTY
        // Any Throwable from getting or using the analytics instance is only logged, so analytics
        // cannot stop the rest of onCreate.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.logEvent("Giving_Recognition", interAdBundle)
        }catch (e: Throwable){
            Timber.e(e)
        }

        // Each observer gets its own lifecycleScope coroutine, so one that suspends does not hold
        // up the others, and all of them are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            GiveRecognitionFlowObserver(this@GiveRecognitionActivity).observe()
        }


        binding.messageText.apply {
            // join suspends only this coroutine, not the main thread, so the hint is written after
            // titleLoad completes.
            lifecycleScope.launch { recognitionViewModel.titleLoad.join(); hint = recognitionViewModel.accountName } // once loaded
            addTextChangedListener(SearchTextWatcher(this@GiveRecognitionActivity, 1))
        }


        // The same handler class is used for four buttons and differs only in its integer
        // argument: 0 here, then 3, 2 and 1.
        binding.addRecipientButton.setOnClickListener(GiveRecognitionClickHandler(this, 0))
        binding.visibilitySwitch.setOnClickListener(GiveRecognitionBindEventsListener(this,binding))


        binding.cameraButton.setOnClickListener(GiveRecognitionClickHandler(this, 3))
        binding.galleryButton.setOnClickListener(GiveRecognitionClickHandler(this, 2))
        binding.gifButton.setOnClickListener(GiveRecognitionClickHandler(this, 1))


        binding.removeGifButton.setOnClickListener(GiveRecognitionBindEventsListener(
            binding,
            this
        ))

        if(binding.recipientChipGroup.childCount > 0){
            binding.recipientChipGroup.removeAllViews()
        }


        lifecycleScope.launch {
            GiveRecognitionStateCollector(this@GiveRecognitionActivity, binding).collect()
        }

        lifecycleScope.launch {
            GiveRecognitionErrorObserver(this@GiveRecognitionActivity, binding).observe()
        }

        // The media strip scrolls horizontally. setHasFixedSize tells RecyclerView that item
        // changes do not resize the list itself.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.mediaRecyclerView.layoutManager = layoutManager
        binding.mediaRecyclerView.setHasFixedSize(true)
        binding.mediaRecyclerView.addItemDecoration(SpacingDecoration(10))

        lifecycleScope.launch {
            GiveRecognitionLoadingObserver(this@GiveRecognitionActivity, binding).observe()
        }

        lifecycleScope.launch {
            GiveRecognitionRecipientObserver(this@GiveRecognitionActivity, this@GiveRecognitionActivity, binding).observe()
        }

        // Registered with this activity as LifecycleOwner, so the callback is active only while
        // the activity is started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 1))

        addMenuProvider(MenuActionHandler(this, 17))

    }


    //Open Camera
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), CallbackDispatcher(this, 5)::onActivityResult)


    /**
     * Handles the two request codes this class uses: 100 from openGallery and 101 from openCamera.
     * Any other code falls through the when and does nothing here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            100 -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {

                    // After a denial, a false rationale flag means the system will not show the
                    // prompt again, so a non-cancelable dialog is shown instead. A true flag sends
                    // control back to openGallery, which, with the permission still denied, takes
                    // its own rationale-dialog branch.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        val builder = MaterialAlertDialogBuilder(this)
                        builder.setMessage(getString(2131952327))
                        builder.setTitle(getString(2131952326))
                            .setIcon(2131230969)
                            .setCancelable(false)
                        builder.setPositiveButton(
                            getString(2131952304),
                            GiveRecognitionPermissionListener(
                                this,
                                3
                            )
                        )
                        builder.setNegativeButton(
                            getString(2131951735),
                            DialogClickListener(7)
                        ).show()
                    } else {
                        openGallery()
                    }
                }
                // Ends handling for code 100; the 101 branch reaches the end of the method on its
                // own.
                return
            }
            101 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Same rule as for code 100: no rationale means a settings-style dialog, and
                    // otherwise openCamera runs again and shows its rationale dialog.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        val builder = MaterialAlertDialogBuilder(this)
                        builder.setMessage(getString(2131951734))
                        builder.setTitle(getString(2131951733))
                            .setIcon(2131230913).setCancelable(false)
                        builder.setPositiveButton(
                            getString(2131952304),
                            GiveRecognitionPermissionListener(
                                this,
                                4
                            )
                        )
                        builder.setNegativeButton(
                            getString(2131951735),
                            DialogClickListener(3)
                        )
                        builder.show()
                    } else {
                        openCamera()
                    }
                }
            }
        }
    }


    fun openCamera() {
        // Ensure that the device has a camera
        val packMgr = this.application.applicationContext.packageManager
        // FEATURE_CAMERA_ANY is true for any front, back or external camera. On a device without
        // one, only a Snackbar is shown.
        if (packMgr.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Check for the camera permission before accessing the camera.  If the
            // permission is not granted yet, request permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                // The file goes into the folder held in searchText, which onResume sets on every
                // resume, so it is set before any button can be tapped.
                val photoFile: File = ImageUtils.createTempPng(
                    recognitionViewModel.searchText,
                    "recognitionImage"
                )
                // The authority string must match the FileProvider declared for the app. The
                // content URI is what lets the camera app write to a private cache file.
                val photoURI: Uri = FileProvider.getUriForFile(this, getString(2131951900), photoFile)
                // The URI is kept on the view model, and the same value is then passed to the
                // launcher.
                recognitionViewModel.imageUri = photoURI
                cameraLauncher.launch(recognitionViewModel.imageUri!!)
            } else {
                // A true rationale flag means the user denied once before, so the reason is
                // explained, with the app's label, before the request is repeated.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    val builder = MaterialAlertDialogBuilder(this)
                    builder.setTitle(getString(2131951733))
                        .setMessage(
                            getString(
                                2131951732,
                                this.applicationInfo.loadLabel(this.packageManager)
                            )
                        )
                        .setIcon(2131230913).setCancelable(false)
                    builder.setPositiveButton(
                        getString(2131952157),
                        GiveRecognitionPermissionListener(
                            this,
                            2
                        )
                    )
                    builder.setNegativeButton(
                        getString(2131951735),
                        DialogClickListener(6)
                    )
                    builder.show()
                } else {
                    // The answer comes back to onRequestPermissionsResult under code 101.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 101)
                }
            }
        } else {
            Snackbar.make(binding.rootLayout, 2131952121, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * The permission checked is perm, which depends on the SDK level. Once it is granted, the
     * media picker sheet opens directly.
     */
    fun openGallery() {
        if (ContextCompat.checkSelfPermission(
                this,
                perm
            ) == PackageManager.PERMISSION_GRANTED) {
            val mediaPickerSheet = FilterSheetFragment(this@GiveRecognitionActivity,
                true,
                4)
            mediaPickerSheet.show(supportFragmentManager, "MediaGalleryBottomSheetFragment")

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                //Show a dialog explaining why we need to read external storage
                val builder =
                    MaterialAlertDialogBuilder(this)

                builder.setTitle(getString(2131952326))
                    .setMessage(getString(2131952325, this.applicationInfo.loadLabel(this.packageManager)))
                    .setIcon(2131230969)
                    .setCancelable(false)

                builder.setPositiveButton(getString(2131952157), GiveRecognitionPermissionListener(
                    this,
                    1
                    ))

                builder.setNegativeButton(getString(2131951735), DialogClickListener(
                    5
                ))

                builder.show()
            } else {
                // Read External Storage
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(perm),
                    100
                )
            }
        }
    }



    /**
     * Runs on every resume, so a draft file written while the activity was in the background is
     * picked up when the user returns.
     */
    override fun onResume() {
        super.onResume()


        //Restore payload for recipients
        if (File(SharedUtils.context().cacheDir, "GiveRecognitionActivity" + ".json").exists()){
            val viewModel = recognitionViewModel
            // The draft file is deleted right after reading, so it is applied at most once. If
            // decoding throws, the file is still deleted and the draft is skipped.
            val file = File(SharedUtils.context().cacheDir, "GiveRecognitionActivity.json")
            // readText sits inside the try, so a failed read is treated like a failed decode: it
            // is logged and the draft is skipped.
            val model = try {
                Json.decodeFromString(RecognitionDraft.serializer(), file.readText())
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            file.delete()
            if (model != null) {
                // The draft is stored before applyDraft starts. applyDraft runs in viewModelScope,
                // which lives with the view model rather than the activity.
                // SelectRecipientActivity reads and deletes the same cache file, so whichever
                // screen reads it first is the only one to see it.
                viewModel.draft = model
                viewModel.viewModelScope.launch {
                    viewModel.applyDraft(model)
                }
            }
        }
       val cache = this.cacheDir
        //Temporary folder for captured photos
        recognitionViewModel.searchText = "${cache}/.tmp"

        // The extra defaults to true, so the button is hidden only when a caller passes false.
        // Nothing in this class makes its parent visible again.
        if (!intent.getBooleanExtra("canAddMoreRecipients", true)){
            (binding.addRecipientButton.parent as android.view.View).isVisible = false
        }

    }

    /**
     * SDK 33 (TIRAMISU) and above use READ_MEDIA_IMAGES; for example, SDK 34 gives
     * READ_MEDIA_IMAGES and SDK 30 gives READ_EXTERNAL_STORAGE.
     */
    private val perm: String
        get() = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES} else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    /**
     * New items are appended after the existing payload, with no removal of duplicates. Example: 2
     * stored items plus 3 picked gives 5. All 5, not just the new 3, are passed to uploadPending
     * as a fresh ArrayList copy.
     */
    override fun onMediaItemsSelected(mediaItems: ArrayList<MediaItem>) {
        val mutableList = recognitionViewModel.payload.toMutableList()
        mutableList.addAll(mediaItems)

        recognitionViewModel.payload = mutableList

        //Upload Manager
        val viewModel = recognitionViewModel
        viewModel.viewModelScope.launch {
            viewModel.uploadPending(ArrayList(mutableList))
        }
    }

    override fun onMediaItemRemoved(mediaItem: MediaItem) {
        TODO("Not implemented")
    }

    /**
     * Only selectedGif is kept on the view model, in lastQuery. selectedGifPreview is used just to
     * load the preview image that becomes visible here.
     */
    override fun onGifSelected(selectedGif: String, selectedGifPreview: String) {
        recognitionViewModel.lastQuery = selectedGif
        binding.gifPreviewLayout.isVisible = true
        AvatarLoader.loadGif(binding.gifPreview, selectedGifPreview)
    }

}
