/*
 * A click listener whose action is fixed by the constructor used. The (activity, binding) order
 * gives mode 0, which copies the public checkbox state into the view model's ready flag. The
 * (binding, activity) order gives mode 1, which hides the GIF layout and clears lastQuery.
 */
package app.recipients

import android.view.View
import app.databinding2.GiveRecognitionBinding
import com.galneto.recognition360.ui.activities.recognition.GiveRecognitionActivity

class GiveRecognitionBindEventsListener private constructor(
    private val view: GiveRecognitionActivity,
    private val binding: GiveRecognitionBinding,
    private val mode: Int
) : View.OnClickListener {

    constructor(view: GiveRecognitionActivity, binding: GiveRecognitionBinding) : this(view, binding, 0)

    constructor(binding: GiveRecognitionBinding, view: GiveRecognitionActivity) : this(view, binding, 1)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> view.recognitionViewModel.ready = binding.checkPublic.isChecked
            else -> {
                // Remove the attached GIF
                binding.gifLayout.visibility = View.GONE
                // An empty lastQuery stops GiveRecognitionViewModelProvider from adding a Gif file
                // to scanResults when the recognition is sent.
                view.recognitionViewModel.lastQuery = ""
            }
        }
    }
}
