/*
 * Reacts to text edits for one of three screens, chosen by kind, and casts target and owner to
 * that screen's binding or activity. Kinds 0 and 1 act only after the text has changed, turning a
 * send or retry button on or off from the entered length and view-model flags. Any other kind acts
 * while the text changes: it logs a Firebase search event with the current query and launches a
 * debounced search on the activity's lifecycle scope. A caller must pass the matching pair of
 * objects for its kind, or the casts throw ClassCastException.
 */
package app.ui.handlers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.databinding2.PanelBinding
import app.databinding2.RetryAction
import app.databinding2.WallPostBinding
import app.recipients.DebouncedSearch
import com.google.firebase.analytics.FirebaseAnalytics
import com.galneto.recognition360.ui.activities.WallPostActivity
import com.galneto.recognition360.ui.activities.WallPostCommentsActivity
import com.galneto.recognition360.ui.activities.recognition.SelectRecipientActivity
import kotlinx.coroutines.launch
import timber.log.Timber

class ReplyTextWatcher(val kind:Int, val target:Any,val owner:Any): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            1 -> {}
            0 -> {}
        }
    }



    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            1->{

            }
            0 -> {

            }
        else->{
            // For this kind, target is the activity and owner is the panel binding, the reverse of
            // kinds 0 and 1.
            val activity = target as SelectRecipientActivity

            val cityBinding = owner as PanelBinding
            val input__ = cityBinding.inputView as EditText
            val query = input__.text.toString()
            // Any analytics failure is logged through Timber and swallowed, so the search below
            // still starts.
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)

                val screenName = "Select Recipient"
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)

                params.putString("search_term", query)
                mFirebaseAnalytics.logEvent("search", params)

            } catch (e: Throwable) {
                Timber.Forest.e(e)
            }
            // The search gets the changed sequence s, while the analytics event above logged the
            // input view's text.
            activity.lifecycleScope.launch { DebouncedSearch(activity, s).run() }
        }


        }
    }

    override fun afterTextChanged(st: Editable?) {
        when (kind) {
            1->{
                // A null Editable counts as length 0.
                val length_ = st?.length ?: 0
                val binding__ = target as RetryAction
                val input = binding__.retryButton
                val activity = owner as WallPostCommentsActivity
                // While isSending is true, only more than three characters enable the button.
                // Otherwise a pending reply or a non-empty replyText also enables it. Example: 2
                // characters, isSending false, pendingReply null and an empty replyText leave it
                // disabled.
                input.isEnabled = if (activity.commentsViewModel.isSending) length_ > 3 else length_ > 3 || activity.commentsViewModel.pendingReply != null || activity
                    .commentsViewModel.replyText.length > 0
            }
            0->{
                val length = st?.length ?: 0
                val binding_ = target as WallPostBinding
                val input = binding_.sendButton
                val activity = owner as WallPostActivity
                // This follows the same rule with the post screen's flags: isLoading, draftComment
                // and pendingFilter.
                input.isEnabled = if (activity.viewModel.isLoading) length > 3 else length > 3 || activity.viewModel.draftComment != null || activity
                    .viewModel.pendingFilter.length > 0
            }
        else->{}
        }
    }

}
