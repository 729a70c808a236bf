/*
 * Shows a two-column grid of give actions, each added only when the company has the feature and
 * the user holds the matching permission. Items are appended to the view model's menuItems in a
 * fixed order: recognition, points, ecard. A snapshot of that list goes into a MixedItemAdapter,
 * which gets listener, built from this sheet, for taps.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.galneto.recognition360.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.context.SharedUtils
import app.model.LegacyPlusMenuItem
import app.viewmodel.RecognitionTypeViewModel
import app.databinding2.RecyclerBinding
import app.api.ActionLambda
import app.ui.adapters.MixedItemAdapter
import dagger.hilt.android.AndroidEntryPoint
import actions.ActionHandler as ItemDelegate

@AndroidEntryPoint
class RecognitionTypeSheet(companyFeatures:MutableList<String?>,userPermissions:MutableList<String?>,flag:Boolean,delegate:ItemDelegate) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(mutableListOf(), mutableListOf(), false, object : ItemDelegate { override fun onActionSelected(action: String) {} })

    private val viewModel: RecognitionTypeViewModel by viewModels();
    lateinit var binding: RecyclerBinding
    private val features:MutableList<String?> =companyFeatures;
    private val permissions:MutableList<String?> =userPermissions;
    private val isEcardsEnabled:Boolean=flag;
    val delegate:ItemDelegate=delegate;
    private val listener = ActionLambda(this, 21)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding=RecyclerBinding.inflate(inflater);
        return binding.root;
    }

    fun getRecognitionTypeViewModel() : RecognitionTypeViewModel {return viewModel}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        
        //build list
        if (features.contains("Recognition") && permissions.contains("GiveRecognition")) {
            getRecognitionTypeViewModel().menuItems.add(LegacyPlusMenuItem(getRecognitionTypeViewModel().recognitionTitle,2131230949,"GiveWow"))}
        if (features.contains("Points") && permissions.contains("GivePoints")) {
            // The title is a format string filled with the view model's pointsName.
            getRecognitionTypeViewModel().menuItems.add(LegacyPlusMenuItem(this.getString(2131951919,getRecognitionTypeViewModel().pointsName),2131231135,"GivePoints"))
        }
        // The ecard item is added only when isEcardsEnabled is false.
        if (features.contains("Ecards") && permissions.contains("GiveEcard") && !isEcardsEnabled) {
            getRecognitionTypeViewModel().menuItems.add(LegacyPlusMenuItem(getString(2131951918),2131230961,"GiveEcard"))}

        this.binding.let{
            // toList copies menuItems, so items added to it later do not reach this adapter.
            val adapter=MixedItemAdapter(getRecognitionTypeViewModel().menuItems.toList(),listener)
            it.recyclerView.adapter=adapter
            it.recyclerView.layoutManager=GridLayoutManager(SharedUtils.getAppContext(),2);
            // setHasFixedSize tells the RecyclerView that adapter changes do not change its own
            // size.
            it.recyclerView.setHasFixedSize(true);
        }
    }
}
