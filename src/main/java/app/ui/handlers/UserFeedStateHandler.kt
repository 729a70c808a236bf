/*
 * Renders HttpState values on the user feed screen: kind 0 the profile card, kind 1 the photo
 * upload. Profile loading veils header and content; success unveils them and fills avatar, name,
 * title, FAB and button by ownership and permissions; failure shows a snackbar. Upload loading
 * opens the loading dialog, and success or failure closes it before showing the new image or a
 * snackbar.
 */
package app.ui.handlers

import android.widget.Button
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.skydoves.androidveil.VeilLayout
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.UserFeedActivity
import app.databinding2.ScreenBinding
import app.ui.AvatarLoader
import app.state2.HttpState
import app.context.SharedUtils
import app.user.FileCache
import app.common.CopyUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * The constructor is private, so kind comes only from the two public constructors, which differ
 * just in parameter order; swapping the arguments switches the handler without any error.
 */
class UserFeedStateHandler private constructor(
    private val kind:     Int,
    private val binding:  ScreenBinding,
    private val activity: UserFeedActivity
) : FlowCollector<Any?> {

    // Collects the profile state
    constructor(binding: ScreenBinding, activity: UserFeedActivity) : this(0, binding, activity)

    // Collects the photo upload state
    constructor(activity: UserFeedActivity, binding: ScreenBinding) : this(1, binding, activity)

    /**
     * Any value that is not an HttpState throws on the cast, and statuses with ordinals other than
     * 1, 2 and 4 are ignored in both kinds.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as HttpState
                val contentVeil: VeilLayout = binding.contentVeil
                val headerVeil: VeilLayout = binding.headerVeil
                // Status ordinals: 1 = data ready, 2 = failed, 4 = in progress
                when (state.status.ordinal) {
                    1 -> {
                        // Veils are removed before the null check, so a success with no profile
                        // still clears the placeholders but leaves the fields as they were.
                        headerVeil.unVeil()
                        contentVeil.unVeil()
                        val profile = state.data as FileCache?
                        if (profile != null) {
                            // Equal email and userId marks the viewer's own profile; the same test
                            // is repeated below as isOwnProfile, and here it picks one of two
                            // title strings.
                            activity.title = if (activity.viewModel.email == activity.viewModel.userId) {
                                activity.getString(2131952372)
                            } else {
                                activity.getString(2131952373)
                            }
                            val photoUrl = CopyUtils.imageUrl("Medium", profile.images)
                            val name = profile.displayName
                            val initials = CopyUtils.toInitials(name)
                            AvatarLoader.setAvatarOrInitials(binding.image, photoUrl, initials)
                            binding.subtitle.text = name
                            binding.title.text = profile.title
                            val isOwnProfile = activity.viewModel.email == activity.viewModel.userId
                            val button: Button = binding.button
                            val fab: FloatingActionButton = binding.fab
                            if (isOwnProfile) {
                                // Visibility 0 is View.VISIBLE and 8 is View.GONE; the FAB appears
                                // only when EditProfilePhoto is among the permissions.
                                if (activity.viewModel.uploadQueue.userPermissions.contains("EditProfilePhoto")) {
                                    fab.visibility = 0
                                    fab.setImageResource(2131230913)
                                    fab.contentDescription = activity.getString(R.string.recognition_pick_photo)
                                } else {
                                    fab.visibility = 8
                                }
                                val set = activity.viewModel.uploadQueue.userPermissions
                                // Both EditProfile and EditUsers are needed: with only EditProfile
                                // in the set, the first test is false but the second is true, so
                                // the button is hidden.
                                button.visibility = if (!set.contains("EditProfile") || !set.contains("EditUsers")) 8 else 0
                                button.text = activity.getString(2131951819)
                            } else {
                                // On another user's profile the FAB is hidden when recognition is
                                // disabled; otherwise only its icon changes, depending on
                                // isUploading.
                                if (activity.viewModel.uploadQueue.recognitionEnabled) {
                                    if (activity.viewModel.isUploading) {
                                        fab.setImageResource(2131230971)
                                    } else {
                                        fab.setImageResource(2131231085)
                                    }
                                } else {
                                    fab.visibility = 8
                                }
                                val text: CharSequence? = if (activity.viewModel.uploadQueue.recognitionEnabled) {
                                    // A missing GiveRecognition label yields null, which leaves
                                    // the button with empty text.
                                    activity.viewModel.uploadQueue.labels["GiveRecognition"]
                                } else {
                                    SharedUtils.appContext().getString(2131952257)
                                }
                                button.text = text
                            }
                        }
                    }
                    // Failure shows a snackbar but leaves the veils in whatever state they had.
                    2 -> Snackbar.make(binding.cardContainer, 2131951866, Snackbar.LENGTH_LONG)
                        .show()
                    4 -> {
                        headerVeil.veil()
                        contentVeil.veil()
                    }
                }
            }
            else -> {
                val state = value as HttpState
                when (state.status.ordinal) {
                    1 -> {
                        // dismiss runs only when the dialog reports being visible, both here and
                        // on failure.
                        if (activity.loadingDialog.isVisible()) {
                            activity.loadingDialog.dismiss()
                        }
                        // The success payload must be a String or null; null skips the reload and
                        // keeps the current avatar.
                        val data = state.data as String?
                        if (data != null) {
                            AvatarLoader.loadUrl(binding.image, data)
                        }
                    }
                    2 -> {
                        if (activity.loadingDialog.isVisible()) {
                            activity.loadingDialog.dismiss()
                        }
                        Snackbar.make(binding.cardContainer, 2131951870, Snackbar.LENGTH_LONG)
                            .show()
                    }
                    // The in-progress status opens the same dialog that the other two statuses
                    // close, registered under this tag.
                    4 -> activity.loadingDialog.show(
                        activity.supportFragmentManager,
                        "LoadingOverlayDialog"
                    )
                }
            }
        }
    }
}
