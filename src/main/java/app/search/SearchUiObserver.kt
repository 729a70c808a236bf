package app.search

import app.databinding2.SearchListBinding
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.snackbar.Snackbar
import com.galneto.recognition360.ui.activities.MainNavigationActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector for two flows. The constructor's argument order sets mode: fragment first gives 0
 * (badge count), binding first gives 1 (messages).
 */
class SearchUiObserver : FlowCollector<Any?> {
    private val mode: Int
    private val binding: SearchListBinding
    private val fragment: SearchFragment

    constructor(fragment: SearchFragment, binding: SearchListBinding) {
        this.mode = 0
        this.fragment = fragment
        this.binding = binding
    }

    constructor(binding: SearchListBinding, fragment: SearchFragment) {
        this.mode = 1
        this.binding = binding
        this.fragment = fragment
    }

    override suspend fun emit(value: Any?) {
        if (mode != 0) {
            // A null message shows nothing. A non-String value throws.
            val message = value as String?
            if (message != null) {
                // Shown on the screen's content: a message that is already there when the
                // collector starts comes before this fragment's view is attached, which has no
                // parent to show it in ("No suitable parent").
                val snackbar = Snackbar.make(fragment.requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                // On the home screen the snackbar is anchored above its plus button; the
                // directory screen has none.
                (fragment.activity as? MainNavigationActivity)?.let { snackbar.setAnchorView(it.btnPlus) }
                snackbar.show()
            }
        } else {
            // The value must be a Number, and it is truncated: 2.7 shows as 2.
            val count = (value as Number).toInt()
            val drawable = BadgeDrawable.create(fragment.requireContext()).apply {
                setNumber(count)
            }
            BadgeUtils.attachBadgeDrawable(drawable, binding.backButton)
        }
    }
}
