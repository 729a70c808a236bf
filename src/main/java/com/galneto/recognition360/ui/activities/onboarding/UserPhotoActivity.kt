/*
 * Lets the user pick a profile photo from the photo picker or the camera, crop it to a square,
 * compress it and upload it before moving on to MainNavigationActivity. Each source writes its URI
 * to viewModel.currentPhotoUri and calls startCrop, which runs UCrop into a temporary PNG in
 * viewModel.tempDir. The cropped image is decoded and turned into a 70% JPEG by fileHelper, and
 * the result is posted to conversionResult. Its observer starts uploadProfilePicture, while the
 * Next button starts uploadProfilePictureUi with the current URI. The shared uploadProfileResultUi
 * flow then hides the loader, shows a toast and navigates on success. tempDir is set in onResume,
 * so it is in place before any click can start the camera or a crop.
 */
package com.galneto.recognition360.ui.activities.onboarding

import app.ui.handlers.BaseHiltActivity
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.ui.AvatarLoader
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import com.galneto.recognition360.utils.Outcome
import com.galneto.recognition360.utils.Quality
import com.yalantis.ucrop.UCrop
import com.galneto.recognition360.ui.controls.setActiveControlsWidgetColor
import app.state2.ContentHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.UserPhotoBinding
import fileio.FileHelper
import kotlinx.coroutines.launch
import viewmodels.UserPhotoViewModel

@AndroidEntryPoint
class UserPhotoActivity : BaseHiltActivity(2) {

    lateinit var binding: UserPhotoBinding
    /**
     * Used only to convert the cropped bitmap before upload.
     */
    private val fileHelper: FileHelper = FileHelper()

    val viewModel: UserPhotoViewModel by viewModels()

    /** The loading overlay shown while a photo upload runs. */
    val loadingOverlayDialog = app.gallery.LoadingDialogFragment()

    val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { app.injection.UserPhotoResultCallback(this, 3).onActivityResult(it) }

    val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { it ->
            viewModel.currentPhotoUri = it
            it?.let {
                startCrop()
            }
        }
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                viewModel.currentPhotoUri?.let {
                    startCrop()
                }
            }
        }
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // UCrop.getOutput gives back the destination that startCrop chose, and
                    // replacing currentPhotoUri means Next uploads the cropped image.
                    val resultUri = UCrop.getOutput(it)
                    viewModel.currentPhotoUri = resultUri
                    val inputStream = contentResolver.openInputStream(resultUri!!)
                    // use closes the stream after decoding; decodeStream returns null for data it
                    // cannot decode.
                    val bitmap = inputStream.use { stream -> BitmapFactory.decodeStream(stream) }
                    lifecycleScope.launch {
                        val prepareFileSync = fileHelper.prepareFileSync(
                            this@UserPhotoActivity,
                            bitmap,
                            "profileImage.jpg",
                            true /*Always Compress*/,
                            Quality.PERCENT70.value
                        )
                        // postValue hands the result to the main-thread observer set up in
                        // onCreate. A null result there shows "The file is not accessible".
                        viewModel.conversionResult.postValue(prepareFileSync)
                    }
                }
            } else if (result.resultCode == UCrop.RESULT_ERROR) {
                // start camera...
                launchCamera()
            }
        }

    /**
     * The picker returns null on cancel, which leaves the earlier URI in place.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        if (it != null) {
            viewModel.currentPhotoUri = it
            startCrop()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UserPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycleScope.launch {
            // Waits for the view model's user load to finish, so viewModel.user is filled in
            // before the avatar is drawn from it.
            viewModel.userLoad.join()
            AvatarLoader.setUserAvatar(
                binding.avatarView,
                viewModel.user,
                "Large"
            )
        }

        binding.galleryButton.setOnClickListener{
            val pickVisualMediaRequest =
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            pickLauncher.launch(pickVisualMediaRequest)

        }

        binding.cameraButton.setOnClickListener{
            launchCamera()
        }

        binding.nextButton.setOnClickListener {
            // With no URI from the picker, camera or crop, an alert asks for an image instead of
            // uploading.
            viewModel.currentPhotoUri?.let {
                viewModel.showLoader()

                lifecycleScope.launch {
                    viewModel.uploadProfilePictureUi(it)
                }
            } ?: run {
                val dialog = AlertDialog.Builder(this)
                    .setTitle("Alert")
                    .setMessage("Please select an Image")
                    .setNegativeButton("OK"){dialog,_ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
        // Success leads on to MainNavigationActivity. Failure hides the loader and shows the error
        // message.
        lifecycleScope.launch {
            viewModel.uploadProfileResultUi.collect {
                when (it) {
                    is Outcome.Failure -> {
                        Log.d("my_tag", "Failure......")
                        viewModel.hideLoader()
                        Toast.makeText(this@UserPhotoActivity, it.e.message, Toast.LENGTH_LONG)
                            .show()
                    }

                    is Outcome.Progress -> {
                        // Progress only logs. Outcomes that are not Failure, Progress or Success
                        // fall to the empty else and are ignored.
                        if (it.loading) {
                            Log.d("my_tag", "Loading..")
                        }
                    }

                    is Outcome.Success -> {
                        Log.d("my_tag", "Success ")
                        viewModel.hideLoader()
                        Toast.makeText(this@UserPhotoActivity, "Uploaded", Toast.LENGTH_LONG)
                            .show()

                        startActivity(Intent(this@UserPhotoActivity, MainNavigationActivity::class.java))

                        this@UserPhotoActivity.finish()
                    }

                    else -> {

                    }

                }
            }
        }
        lifecycleScope.launch {
            // observe does not suspend, so launching it in a coroutine only registers the
            // observer.
            viewModel.conversionResult.observe(this@UserPhotoActivity) {
                if (it != null) {
                    Log.d("my_tag", "call start from conversionResult")
                    // input is set first so the upload call that follows works on the converted
                    // file.
                    viewModel.input = it
                    viewModel.uploadProfilePicture()
                } else {
                    Toast.makeText(this@UserPhotoActivity, "The file is not accessible", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Needs currentPhotoUri and tempDir to be set. The crop is locked to 1:1 and capped at
     * 2000×2000 px, so a 3000×2000 source becomes a square of at most 2000 px a side, saved as PNG
     * at quality 90.
     */
    fun startCrop() {
        val fName = ContentHelper.createTempPng(viewModel.tempDir, "cropped")
        val destinationUri = Uri.fromFile(fName)
        val options = UCrop.Options()
        options.setToolbarColor(getColor(R.color.primary_main))
        options.setStatusBarColor(getColor(R.color.primary_main))
        options.setActiveControlsWidgetColor(getColor(R.color.primary_main))
        options.setToolbarWidgetColor(getColor(R.color.color_white))
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        options.setCompressionQuality(90)
        options.withAspectRatio(1F, 1F)
        options.withMaxResultSize(2000, 2000)
        val intent = UCrop.of(viewModel.currentPhotoUri!!, destinationUri)
            .withOptions(options)
            .getIntent(this)

        cropLauncher.launch(intent)
    }


    override fun onBackPressed() {
        // Do Nothing
    }

    fun launchCamera() {
        // FileProvider turns the temporary file into a content URI that the camera app can write
        // to. It is stored in currentPhotoUri before launch so that the camera callback and
        // startCrop can find it.
        val fileName = ContentHelper.createTempPng(viewModel.tempDir, "profileImage")
        viewModel.currentPhotoUri =
            FileProvider.getUriForFile(
                this,
                getString(R.string.file_provider_authority),
                fileName
            )

        cameraLauncher.launch(viewModel.currentPhotoUri!!)
    }
    override fun onResume() {
        super.onResume()
        // Set again on every resume, inside the app cache directory.
        val dir:String = cacheDir.toString() + "/.tmp"
        viewModel.tempDir = dir
    }
}
