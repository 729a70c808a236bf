/*
 * Builds an announcement form whose state lives in the view model. The switches, picker sheets and
 * checkbox listeners write into that state, and collectors started in onCreate push its flows back
 * to the toolbar's post item, the horizontal media list and the finish-or-toast handling of the
 * post result. Photos are added through checkMediaPermission, which opens the gallery sheet only
 * once the image permission for this Android version is granted; otherwise it shows a rationale
 * dialog or requests the permission with code 100, and onRequestPermissionsResult either loops
 * back into it or points to the app settings. Media additions and removals copy the current list,
 * change the copy, store it and emit it.
 */
package com.galneto.recognition360.ui.activities

import app.ui.handlers.AnnouncementToggleClickListener
import app.ui.handlers.BaseHiltActivity
import app.ui.handlers.MenuActionHandler
import app.ui.handlers.CreateAnnouncementViewModelSource
import app.ui.handlers.createAnnouncementCollectCoroutine
import app.ui.adapters.MediaAdapter as MediaPreviewAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.CreateAnnouncementBinding
import app.ui.decorations.SpacingItemDecoration
import app.gallery.LoadingDialogFragment as LoadingDialog
import app.sheets.SearchBottomSheet
import app.sheets.FilterSheetFragment as MediaGalleryBottomSheetFragment
import kotlinx.coroutines.launch
import app.callbacks.GifSelectionListener
import app.callbacks.MediaSelectionListener
import app.media.MediaItem
import timber.log.Timber
import app.ui.AvatarLoader as ImageLoader
import app.profile.AnnouncementViewModel as CreateAnnouncementViewModel

/**
 * Activity for creating a new announcement.
 */
@AndroidEntryPoint
class CreateAnnouncementActivity : BaseHiltActivity(5, 1), MediaSelectionListener, GifSelectionListener {
    companion object {
        // Read by the dialog and navigation handlers (app.ui.handlers).
        @JvmField
        var initialFlag = 0
    }


    /**
     * Assigned in onCreate before any listener or collector touches it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreateAnnouncementBinding
    /**
     * The isPostEnabled collector reads this with a safe call, so an emission that arrives while
     * it is still null changes nothing.
     */
    var postMenuItem: MenuItem? = null
    /**
     * One dialog instance serves the whole activity; both post callbacks dismiss it only when
     * isAdded is true, so a result that arrives when it was never shown skips the dismiss.
     */
    val loadingDialog = LoadingDialog()
    /**
     * The view model is created lazily on first access and is scoped to this activity, so the form
     * state survives configuration changes.
     */
    val viewModel: CreateAnnouncementViewModel by viewModels()
    /** Closing the pinned sheet without a period unchecks the pinned option. */
    val mediaPickerCallback: () -> Unit = { CreateAnnouncementViewModelSource(this, 0)() }
    /** Leaving the call-to-action sheet unchecks its option. */
    val gifPickerCallback get() = CreateAnnouncementViewModelSource(this, 1)

    /**
     * Removes only the first element equal to the given item, so [a, b, a] minus a becomes [b, a].
     * If the item is absent, the unchanged contents are still stored and emitted. The emit runs in
     * lifecycleScope, while additions emit in viewModelScope.
     */
    val onMediaItemRemoved: (MediaItem) -> Unit = { mediaItem ->
        val list = viewModel.mediaItems.toMutableList()
        list.remove(mediaItem)
        viewModel.mediaItems = list
        lifecycleScope.launch { viewModel.mediaItemsFlow.emit(list) }
    }

    private val onPostSuccess: () -> Unit = {
        if (loadingDialog.isAdded) loadingDialog.dismiss()
        finish()
    }

    /**
     * Unlike success, this keeps the activity open, so the user can edit the form and post again.
     */
    private val onPostFailure: (String) -> Unit = { message ->
        if (loadingDialog.isAdded) loadingDialog.dismiss()
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Opens the media gallery when the image permission is granted, otherwise explains or requests it.
     */
    fun checkMediaPermission() {
        // The permission is READ_MEDIA_IMAGES on API 33 and above and READ_EXTERNAL_STORAGE below
        // it. The same choice is repeated in every branch here and in onRequestPermissionsResult,
        // so all of them must change together.
        val sdkInt = Build.VERSION.SDK_INT
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(
                this,
                if (sdkInt >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
            ) == 0
        ) {
            // The sheet receives this activity, which implements MediaSelectionListener.
            MediaGalleryBottomSheetFragment(this, true, 4)
                .show(supportFragmentManager, "MediaGalleryBottomSheetFragment")
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                if (sdkInt >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
            )
        ) {
            // The dialog cannot be cancelled, so the user must press one of its buttons. The
            // positive button requests the permission again with code 100, and the negative button
            // only closes the dialog, so the gallery stays closed.
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(2131952326))
                .setMessage(getString(2131952325, applicationInfo.loadLabel(packageManager)))
                .setIcon(2131230969)
                .setCancelable(false)
                .setPositiveButton(getString(2131952157)) { _, _ ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(if (sdkInt >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"),
                        100
                    )
                }
                .setNegativeButton(getString(2131951735)) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            // 100 is the request code checked in onRequestPermissionsResult
            ActivityCompat.requestPermissions(
                this,
                arrayOf(if (sdkInt >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"),
                100
            )
        }
    }

    /**
     * Appends to the current list instead of replacing it, so repeated picks accumulate and
     * duplicates are kept. For example, an existing [a] plus a selection of [b, c] gives [a, b,
     * c], which is then emitted to rebuild the preview list.
     */
    override fun onMediaItemsSelected(mediaItems: ArrayList<MediaItem>) {
        val model = viewModel
        val list = model.mediaItems.toMutableList()
        list.addAll(mediaItems)
        model.mediaItems = list
        model.viewModelScope.launch { model.mediaItemsFlow.emit(list) }
    }

    /**
     * There is a single selectedGif field, so a new pick replaces the previous one and the preview
     * is reloaded.
     */
    override fun onGifSelected(selectedGif: String, selectedGifPreview: String) {
        viewModel.selectedGif = selectedGif
        binding.layoutGif.visibility = View.VISIBLE
        ImageLoader.loadGif(binding.imgGifPreview, selectedGifPreview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateAnnouncementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = getString(2131951678)
        // The !! cannot fail here because setSupportActionBar was called on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val params = Bundle.EMPTY
        // Analytics failures are caught and logged, so they cannot stop the rest of the screen
        // setup.
        try {
            FirebaseAnalytics.getInstance(this).logEvent("Create_Announcement", params)
        } catch (e: Throwable) {
            Timber.e(e)
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and resumes from the flow
            // when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isPostEnabled.collect { isEnabled -> postMenuItem?.isEnabled = isEnabled }
            }
        }
        // A session refused while posting opens the sign-in screen.
        lifecycleScope.launch { createAnnouncementCollectCoroutine(this@CreateAnnouncementActivity) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back finishes the activity directly, with no confirmation, so any unposted form
            // state is discarded.
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // The toolbar's post (done) item checks the title and message before posting.
        addMenuProvider(MenuActionHandler(this, 0))

        with(binding) {
            // Each switch copies its checked state only on click, so a checked state changed in
            // code without a click is not written to the view model.
            switchSendNotification.setOnClickListener {
                viewModel.sendNotification = switchSendNotification.isChecked
            }
            switchSendEmail.setOnClickListener {
                viewModel.sendEmail = switchSendEmail.isChecked
            }
            switchShowOnHome.setOnClickListener {
                viewModel.showOnHome = switchShowOnHome.isChecked
            }
            btnAddGif.setOnClickListener {
                // The sheet's callback is this activity, so the chosen GIF arrives in
                // onGifSelected.
                SearchBottomSheet().apply { callback = this@CreateAnnouncementActivity }
                    .show(supportFragmentManager, "GifPickerBottomSheetFragment")
            }
            btnAddPhoto.setOnClickListener { checkMediaPermission() }
            userTypeCheckBox.setOnClickListener(AnnouncementToggleClickListener(this@CreateAnnouncementActivity, binding))
            ctaCheckBox.setOnClickListener(AnnouncementToggleClickListener(binding, this@CreateAnnouncementActivity, 1))
            pinnedCheckBox.setOnClickListener(AnnouncementToggleClickListener(binding, this@CreateAnnouncementActivity, 2))
            // Clears the stored GIF and hides the preview layout; the preview image itself is left
            // as loaded.
            btnRemoveGif.setOnClickListener {
                viewModel.selectedGif = null
                layoutGif.visibility = View.GONE
            }

            // Media previews scroll horizontally in one row, with a SpacingItemDecoration(10)
            // between items.
            val layoutManager = LinearLayoutManager(this@CreateAnnouncementActivity, RecyclerView.HORIZONTAL, false)
            rvMedia.layoutManager = layoutManager
            rvMedia.setHasFixedSize(true)
            rvMedia.addItemDecoration(SpacingItemDecoration(10))

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Every emitted list builds a fresh adapter instead of updating the old one,
                    // so the remove callback always acts on the list currently shown.
                    viewModel.mediaItemsFlow.collect { items ->
                        rvMedia.adapter = MediaPreviewAdapter(items, onMediaItemRemoved)
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A success result dismisses the loading dialog and finishes the activity. A
                    // failure shows the error's message, or an empty string when the error has
                    // none.
                    viewModel.postResult.collect { result ->
                        result.fold(
                            { onPostSuccess() },
                            { error -> onPostFailure(error.message.orEmpty()) }
                        )
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, which a cancelled request produces, counts as a denial just
        // like a non-zero result.
        if (requestCode == 100 && (grantResults.isEmpty() || grantResults[0] != 0)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES"
                    else "android.permission.READ_EXTERNAL_STORAGE"
                )
            ) {
                // Permission permanently denied: point the user to the app settings
                MaterialAlertDialogBuilder(this)
                    .setMessage(getString(2131952327))
                    .setTitle(getString(2131952326))
                    .setIcon(2131230969)
                    .setCancelable(false)
                    .setPositiveButton(getString(2131952304)) { _, _ ->
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                    .setNegativeButton(getString(2131951735)) { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                // Rationale is still allowed here, so re-entering checkMediaPermission lands in
                // its rationale-dialog branch.
                checkMediaPermission()
            }
        }
    }

    /**
     * A single pick is wrapped in a one-element list, so single and multiple picks share the same
     * append-and-emit path.
     */
    override fun onMediaItemSelected(mediaItem: MediaItem) = onMediaItemsSelected(arrayListOf(mediaItem))
}
