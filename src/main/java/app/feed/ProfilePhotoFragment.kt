/*
 * Backs a profile screen and lets the user replace its photo. takePhoto and pickImage start a
 * camera capture or a gallery pick; both results pass through startCrop into a square UCrop
 * session. A successful crop is handed to fileUploadJob in the photo view model's scope and shown
 * in profileImage. The photo view model carries mediaUri and filePath between these steps, so
 * startCrop needs a launcher to have set mediaUri first. Camera use depends on a camera being
 * present and on the CAMERA permission, and request code 101 links requestPermissions to
 * onRequestPermissionsResult.
 */
package app.feed

import app.ui.handlers.BaseHiltFragment
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.databinding2.ProfileBinding
import app.profile.CommentMediaViewModel
import app.profile.fileUploadJob
import app.profile.ProfileViewModel
import app.state2.ContentHelper
import app.ui.handlers.DialogClickListener
import app.ui.handlers.PhotoActions
import listeners.RecipientSelectionListener
import app.user.RecipientReference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.skydoves.androidveil.VeilLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.UserFeedActivity
import com.galneto.recognition360.ui.controls.setActiveControlsWidgetColor
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.launch

class ProfilePhotoFragment : BaseHiltFragment(), RecipientSelectionListener,
    PhotoActions {

    /**
     * Assigned in onCreateView. The snackbars in the launcher callbacks and permission paths read
     * it, so those paths rely on the view having been created.
     */
    lateinit var binding: ProfileBinding
    /**
     * Left public so ProfileStateCollector can collect its state.
     */
    val profileViewModel by viewModels<ProfileViewModel>()
    /**
     * Holds mediaUri and filePath across the camera, gallery and crop round trips. Because it is
     * scoped to the fragment, these values outlive any single launcher result.
     */
    private val photoViewModel: CommentMediaViewModel by viewModels()

    /**
     * Launchers have to be registered while the fragment is being created, which is why all three
     * are property initializers rather than being set up in a method.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        // A null Uri, when the user backs out of the picker, leaves mediaUri unchanged and skips
        // cropping.
        it?.let {
            photoViewModel.mediaUri = it
            startCrop()
        }
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) {
        // TakePicture writes into the Uri that openCamera prepared and stored as mediaUri, so on
        // true startCrop can read it. A false result means nothing was captured and nothing
        // happens.
        if (it) {
            startCrop()
        }
    }

    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // RESULT_OK with an output Uri uploads and previews the crop. A missing output and a
        // cancel both show error_get_image. Any other result code is ignored.
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                val outputUri = it.data?.let { intent ->
                    UCrop.getOutput(intent)
                } ?: run {
                    Snackbar.make(
                        binding.root,
                        R.string.error_get_image,
                        Snackbar.LENGTH_LONG
                    ).show()
                    // Returns from the callback lambda only, so no upload starts and profileImage
                    // keeps its old picture.
                    return@registerForActivityResult
                }
                photoViewModel.apply {
                    // viewModelScope keeps the upload running after this callback returns, tied to
                    // the view model rather than to the view.
                    viewModelScope.launch { fileUploadJob(outputUri) }
                }
                binding.profileImage.setImageURI(outputUri)
            }

            Activity.RESULT_CANCELED -> {
                Snackbar.make(
                    binding.root,
                    R.string.error_get_image,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Checks for any camera up front and reports its absence. openCamera repeats the check before
     * it deals with the permission.
     */
    override fun takePhoto() {
        if (!requireActivity().packageManager.hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY
            )
        ) {
            Snackbar.make(
                binding.root,
                R.string.no_camera_on_device,
                Snackbar.LENGTH_LONG
            ).show()
            return
        }
        openCamera()
    }

    override fun pickImage() {
        try {
            // launch can throw, for example when no app can handle the GetContent request; the
            // exception becomes a snackbar instead of a crash.
            galleryLauncher.launch("image/*")
        } catch (e: Exception) {
            Snackbar.make(
                binding.root,
                R.string.unable_to_access_gallery,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * When a camera exists there are three outcomes. With the permission granted, a temp file is
     * prepared and the camera launched. When a rationale should be shown, a dialog explains and
     * its Next button asks again. Otherwise the permission is requested directly with code 101,
     * which is answered in onRequestPermissionsResult.
     */
    fun openCamera() {
        when {
            requireActivity().application.applicationContext.packageManager.hasSystemFeature(
                PackageManager.FEATURE_CAMERA_ANY
            ) -> when {
                // the system has a camera
                // And permission is granted
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    android.Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED -> {
                    photoViewModel.filePath = requireActivity().cacheDir.toString() + "/.tmp"
                    val imageFile = ContentHelper.createTempPng(
                        photoViewModel.filePath, "profileImage"
                    )
                    // The camera app writes through a content Uri from FileProvider, because a
                    // plain file Uri into this app's cache is not usable by another app. The
                    // authority string has to match a configured FileProvider.
                    photoViewModel.mediaUri = FileProvider.getUriForFile(
                        requireActivity(),
                        getString(R.string.file_provider),
                        imageFile
                    )
                    // mediaUri is kept so that cameraLauncher's success path crops this same file.
                    photoViewModel.mediaUri?.let { cameraLauncher.launch(it) }
                }

                // explain why the camera permission is needed before asking again
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.CAMERA
                ) ->
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(getString(R.string.access_required))
                        .setMessage(
                            getString(
                                R.string.camera_permission_denied_dialog,
                                requireActivity().applicationInfo.loadLabel(
                                    requireActivity().packageManager
                                )
                            )
                        )
                        .setIcon(R.drawable.ic_no_photos)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.next), PermissionDialogListener(
                            1, fragment = this
                        ))
                        .setNegativeButton(
                            getString(R.string.deny),
                            DialogClickListener(11)
                        )
                        .show()

                else -> requestPermissions(
                    arrayOf(android.Manifest.permission.CAMERA),
                    101
                )
            }

            else -> Snackbar.make(
                binding.root,
                R.string.no_camera_on_device,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Only request code 101 is handled, and a grant does nothing here, so the user has to start
     * the camera action again. On a denial where the system no longer offers a rationale, as after
     * a "don't ask again" choice, a dialog points to the settings page through
     * PermissionDialogListener kind 0. Otherwise openCamera runs again and then reaches its
     * rationale dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            101 -> {
                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    when {
                        !ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            android.Manifest.permission.CAMERA
                        ) ->
                            MaterialAlertDialogBuilder(requireContext())
                                .setMessage(getString(R.string.permissions_denied_message_camera))
                                .setTitle(getString(R.string.access_required))
                                .setIcon(R.drawable.ic_no_photos)
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.go_to_settings), PermissionDialogListener(
                                    0, fragment = this
                                ))
                                .setNegativeButton(
                                    getString(R.string.deny),
                                    DialogClickListener(10)
                                )
                                .show()
                        else -> openCamera()
                    }
                }
            }
        }
    }

    /**
     * Opens UserFeedActivity for the chosen recipient, passing its guid and active flag under the
     * UserGuid and UserIsActive extras, with a slide transition.
     */
    override fun onRecipientSelected(recipient: RecipientReference) {
        val intent = Intent(requireActivity(), UserFeedActivity::class.java)
        val recipientGuid = recipient.guid
        val isUserActive = recipient.isActive
        intent.putExtra("UserGuid", recipientGuid)
        intent.putExtra("UserIsActive", isUserActive)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Exposes the private photo view model to PhotoResultHandler.
     */
    // The delegated private property already has a JVM getter of this name.
    @JvmName("commentMediaViewModel")
    fun getPhotoViewModel(): CommentMediaViewModel {
        return photoViewModel
    }

    /**
     * Must run only after mediaUri has been set, because the !! below throws otherwise. The crop
     * output goes to a new PNG from ContentHelper.createTempPng under cacheDir/.tmp, which is
     * handed to UCrop as a file Uri.
     */
    fun startCrop() {
        photoViewModel.filePath = "${requireActivity().cacheDir}/.tmp"
        val imageFile = ContentHelper
            .createTempPng(photoViewModel.filePath, "cropped")
        val croppedImageUri = Uri.fromFile(imageFile)
        val options = UCrop.Options()
        with(requireActivity()) {
            options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.colorPrimary))
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.colorOnPrimary))
        }
        // The crop comes back as PNG, square and at most 2000 by 2000 pixels. For example, a 4000
        // by 3000 photo cropped square returns no larger than 2000 by 2000.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        options.setCompressionQuality(90)
        options.withAspectRatio(1f, 1f)
        options.withMaxResultSize(2000, 2000)
        val uCropIntent = UCrop.of(photoViewModel.mediaUri!!, croppedImageUri)
            .withOptions(options)
            .getIntent(requireActivity())
        // The result arrives in cropLauncher, which uploads and previews the file.
        cropLauncher.launch(uCropIntent)
    }

    /**
     * Inflates edit_fragment without attaching it to a parent and builds ProfileBinding by hand.
     * The root has to be a LinearLayout, or the cast below throws.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.edit_fragment, null as ViewGroup?, false);

        // every view of the layout is required; the first missing one is reported by name
        val editProfile = ViewBindings.findChildViewById<FloatingActionButton>(root, R.id.edit_profile)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.edit_profile))
        val profileImage = ViewBindings.findChildViewById<ImageView>(root, 2131296722)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296722))
        val profileName = ViewBindings.findChildViewById<TextView>(root, 2131296768)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296768))
        val profileOffice = ViewBindings.findChildViewById<TextView>(root, 2131296789)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296789))
        val profileDept = ViewBindings.findChildViewById<TextView>(root, 2131296792)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131296792))
        val veilUserProfilePhoto = ViewBindings.findChildViewById<VeilLayout>(root, 2131297304)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131297304))
        val veilUserRoles = ViewBindings.findChildViewById<VeilLayout>(root, R.id.veil_user_roles)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.veil_user_roles))

        this.binding = ProfileBinding(
            root as LinearLayout,
            editProfile,
            profileImage,
            profileName,
            profileOffice,
            profileDept,
            veilUserProfilePhoto,
            veilUserRoles
        );

        return root;
    }

    /**
     * onCreateView has already assigned binding by now, so the collector receives a ready binding.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle);
        // Collection stops when the view's lifecycleScope is cancelled, that is when the view
        // is destroyed.
        binding.let { viewLifecycleOwner.lifecycleScope.launch { ProfileStateCollector(fragment = this@ProfilePhotoFragment, binding = it).run() } }
    }
}
