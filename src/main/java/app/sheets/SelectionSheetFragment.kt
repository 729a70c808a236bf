/*
 * Bottom sheet whose inflated root is a FragmentContainerView. Once its view exists, it puts a new
 * LevelSelectionFragment into the frameLayout container through the child fragment manager, so the
 * selection UI lives in that child fragment.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import app.recognition.RecognitionViewModel
import app.selection.FinishSelectionListener
import bottomsheet.LevelSelectionFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectionSheetFragment(
    val onFinishSelection: FinishSelectionListener
) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this({})


    /**
     * Scoped to the hosting activity, so it is the same RecognitionViewModel instance that other
     * fragments of that activity get through activityViewModels.
     */
    val viewModel: RecognitionViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTransparentBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.selection_sheet_fragment, null, false)
        val rootView = view ?: throw NullPointerException("rootView")
        return rootView as FragmentContainerView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child manager ties the LevelSelectionFragment's lifecycle to this sheet; commit
        // schedules the replace rather than running it at once, and the transaction fails when it
        // runs if no frameLayout view exists in the hierarchy.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.frameLayout,
                LevelSelectionFragment(),
                null
            )
            .commit()

    }
}
