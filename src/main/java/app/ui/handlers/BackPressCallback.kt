/*
 * Decides what the back gesture does on several screens by casting the stored owner to the type
 * its kind expects. The activity forms start enabled, so they intercept back at once. The
 * NavController form starts disabled and only pops the back stack after it is enabled. The three
 * activity kinds either close the screen with an animation or, when the user has entered
 * something, show a discard dialog whose positive button passes control to a listener of kind 0
 * for that screen.
 */
package app.ui.handlers

import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import app.recipients.GiveRecognitionPermissionListener
import app.recipients.RecipientDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galneto.recognition360.R
import com.galneto.recognition360.ui.activities.CreateAnnouncementActivity
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity

/**
 * Kind 0 serves the announcement screen, 1 recognition, 2 the recipient picker, and 3 pops the back stack of
 * the owner passed in.
 */
class BackPressCallback : OnBackPressedCallback {

    /**
     * The kind picks the branch in handleOnBackPressed, and the owner must match it:
     * CreateAnnouncementActivity for 0, GiveRecognitionActivity for 1, SelectRecipientActivity for
     * 2, and NavController for any other kind. With a mismatch, the cast throws
     * ClassCastException.
     */
    private val kind: Int
    private val owner: Any

    /**
     * Passing true to super enables the callback as soon as it is created.
     */
    constructor(activity: AppCompatActivity, kind: Int) : super(true) {
        this.kind = kind
        this.owner = activity
    }

    /**
     * Passing false to super means back is not intercepted until isEnabled is set to true.
     */
    constructor(controller: androidx.navigation.NavController) : super(false) {
        this.kind = 3
        this.owner = controller
    }

    override fun handleOnBackPressed() {
        owner.run {
            when (kind) {
                0 -> with(this as CreateAnnouncementActivity) {
                    // The discard prompt appears when the title or the body has text; if
                    // both are empty, the screen closes at once.
                    if (binding.txtAnnouncementTitle.text.isNotEmpty() || binding.txtAnnouncementMessage.text.isNotEmpty()) {
                        // Discard finishes the screen through AnnouncementDialogClickListener kind
                        // 0, with a slide transition instead of the pull-in used by the direct
                        // close below.
                        MaterialAlertDialogBuilder(this).setTitle(R.string.btn_back)
                            .setMessage(R.string.content_discard)
                            .setPositiveButton(
                                R.string.posting_discard,
                                AnnouncementDialogClickListener(this, 0)
                            ).setNegativeButton(
                                R.string.btn_addphoto,
                                DialogClickListener(1)
                            ).show()
                    } else {
                        finish()
                        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
                    }
                }
                1 -> with(this as GiveRecognitionActivity) {
                    // Only the message text is checked here. When it is not empty, the prompt is
                    // shown and return skips the finish below.
                    if (binding.messageText.text.isNotEmpty()) {
                        MaterialAlertDialogBuilder(this).setTitle(R.string.key_clear)
                            .setMessage(R.string.key_clear_msg)
                            .setPositiveButton(
                                R.string.posting_discard,
                                GiveRecognitionPermissionListener(this, 0)
                            )
                            .setNegativeButton(
                                R.string.btn_addphoto,
                                DialogClickListener(4)
                            ).show()
                        return
                    }
                    finish()
                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
                }
                2 -> with(this as SelectRecipientActivity) {
                    // Closes at once only when no teams, sections or tags are
                    // chosen; otherwise it asks first.
                    if ((recipientViewModel.extraItems.isNotEmpty() || recipientViewModel.sections.isNotEmpty() || recipientViewModel.tags.isNotEmpty()).not()) {
                        finish()
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                    } else if (recipientViewModel.extraItems.isNotEmpty() || recipientViewModel.sections.isNotEmpty() || recipientViewModel.tags.isNotEmpty()) {
                        MaterialAlertDialogBuilder(this).setTitle(R.string.key_clear)
                            .setMessage(R.string.key_clear_msg)
                            .setPositiveButton(
                                R.string.posting_discard,
                                RecipientDialogClickListener(this, 0)
                            )
                            .setNegativeButton(
                                R.string.btn_addphoto,
                                DialogClickListener(8)
                            ).show()
                    }
                }
                else -> (this as androidx.navigation.NavController).popBackStack()
            }
        }
    }
}
