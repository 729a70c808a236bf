package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.listeners.FollowDelegate
import app.prereq.CardItemBinding
import app.sheets.RecipientListSheet
import app.sheets.RecipientListSheet2
import app.ui.handlers.BaseHiltFragment
import app.ui.state.StateCollector
import app.user.User
import com.galneto.recognition360.R
import io.sentry.config.a_2
import java.util.UUID
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The signed-in user's profile details (the left menu's "employeeInfo"): employee id, email,
 * username, headline, the company's visible fields, address and the reports and team rows, built by
 * StateCollector 20 from the profile that ProfileViewModel loads.
 */
class ProfileDetailsFragment : BaseHiltFragment(), FollowDelegate {
    val viewModel: ProfileViewModel by viewModels()
    lateinit var binding: CardItemBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.profile_details_fragment, container, false)
        binding = CardItemBinding(
            root,
            a_2.requireChild(root, R.id.profile_details_error_state),
            a_2.requireChild(root, R.id.profile_details_empty),
            a_2.requireChild(root, R.id.rv_profile_details),
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        viewLifecycleOwner.lifecycleScope.launch { viewModel.state.collect(StateCollector(20, binding, this@ProfileDetailsFragment)) }
    }

    /** The users of a row, listed in a sheet. */
    override fun showFollowingSheet(followingList: List<*>) {
        RecipientListSheet(followingList, null).show(childFragmentManager, "RecipientsBottomSheetFragment")
    }

    /** A people row's "Show": the people with those guids, under the row's name. */
    override fun onGuidsChanged(key: String?, guids: List<*>) {
        val ids = guids.map { UUID.fromString(it.toString()) }
        RecipientListSheet2(key, ids, null).show(childFragmentManager, "RecipientsBottomSheetFragment")
    }

    /** This screen's rows carry no follow switches, so a toggle reaching it is only logged. */
    override fun onUserFollowToggled(user: User, follow: Boolean) {
        Timber.d("follow %s: %s", user.guid, follow)
    }
}
