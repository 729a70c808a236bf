/*
 * Shows a bottom sheet for narrowing the feed by a following switch and a group dropdown, seeded
 * from the filter and groups passed in. The user's choices go into the sheet's view model: the
 * switch sets isFollowingSearch and GroupItemClickListener sets selectedGroupGuid. The apply and
 * reset buttons go through FilterClickListener, which builds the new filter from that view model.
 */
package app.sheets

import app.ui.handlers.BaseHiltBottomSheet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import com.galneto.recognition360.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galneto.recognition360.ui.fragments.FeedFragment
import app.context.SharedUtils
import app.model.FeedFilter
import app.user.Group
import app.viewmodel.FeedFilterViewModel
import app.databinding.FeedFilterBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class FeedFilterSheet(feedFilter:FeedFilter,groups:List<Group>,flag:Boolean,delegate:FeedFragment) : BaseHiltBottomSheet() {
    /** The fragment manager's, when it restores the sheet: its inputs are gone, so onCreate closes it. */
    constructor() : this(FeedFilter(), listOf(), false, FeedFragment())

    val viewModel: FeedFilterViewModel by viewModels();
    private val feedFilter:FeedFilter = feedFilter;
    private val groups = groups;
    private val visible:Boolean=flag;
    val feedFragment=delegate;

    lateinit var binding: FeedFilterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding= FeedFilterBinding.inflate(inflater);
        return  binding.root;
    }

    fun getFilterViewModel() : FeedFilterViewModel {return viewModel;}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        val b : FeedFilterBinding = this.binding;
        b.let{
        val switch = it.followingSwitch
        // When the flag is false the switch is hidden and gets no click listener, so
        // isFollowingSearch keeps whatever value the view model already holds.
        if (!visible) switch.visibility=View.GONE;
        else{ switch.isChecked=feedFilter.followingSearch;
        switch.setOnClickListener { getFilterViewModel().isFollowingSearch = b.followingSwitch.isChecked }
        }
        }
        if (groups.isEmpty()){b.groupsLayout.visibility=View.GONE}
        else {
            val vModel=getFilterViewModel();
            // groupNames gets one leading entry that guids_ lacks, so name i+1 matches guid i:
            // with groups A (g1) and B (g2), names are [first entry, A, B] and guids are [g1, g2].
            // GroupItemClickListener depends on this offset.
            val groupNames = ArrayList<String>(); val guids_ = ArrayList<String>();
            groupNames.add(SharedUtils.getAppContext().getString(2131951674))
            val itr = groups.iterator();
            while(itr.hasNext()) {val grp = itr.next();groupNames.add(grp.name);guids_.add(grp.guid)};
            vModel.groupGuids= guids_.toTypedArray();
            vModel.groupNames=groupNames.toTypedArray();

            val autoCompleteTextView = b.groupsDropdown;
            val currentContext = autoCompleteTextView.context;
            autoCompleteTextView.setAdapter(
                ArrayAdapter(currentContext, android.R.layout.simple_dropdown_item_1line,
                    getFilterViewModel().groupNames));
            autoCompleteTextView.setOnItemClickListener(GroupItemClickListener(this, 0));
            if (feedFilter.groupGuid != null){
                val groupGuid = feedFilter.groupGuid
                var groupToMatch: String? = null
                // A guid from the filter that is not among the known groups leaves the dropdown
                // text empty.
                for (guid: String in getFilterViewModel().groupGuids) { if (guid == groupGuid) { groupToMatch = guid; break}}
                if (groupToMatch != null) {
                    // groups and groupGuids share one order, so the guid's index picks the
                    // matching group's name. Passing false stops the dropdown from filtering its
                    // list on this text.
                    autoCompleteTextView.setText(
                        groups[getFilterViewModel().groupGuids.indexOf(groupToMatch)].name, false)}
                }
            }
        // Index 0 applies the chosen filter and index 1 resets it, both in FilterClickListener.
        b.applyButton.let{it.setOnClickListener (FilterClickListener(this, 0))}
        b.resetButton.let{it.setOnClickListener (FilterClickListener(this, 1))}
        }
    }
