/*
 * Turns the feed filter sheet's buttons into a new filter for the feed fragment. Index 0 copies
 * the following flag and selected group from the sheet's view model, and any other index sends a
 * fresh default FeedFilter. In both cases the filter is applied before the sheet is dismissed.
 */
package app.sheets

import android.view.View
import app.model.FeedFilter

class FilterClickListener(source:FeedFilterSheet, index:Int) : View.OnClickListener {

    private val source=source
    private val index=index
    override fun onClick(view: View?) {
        if (index == 0) {
            val filter=FeedFilter();
            filter.followingSearch=source.getFilterViewModel().isFollowingSearch
            filter.groupGuid=source.getFilterViewModel().selectedGroupGuid
            source.feedFragment.applyFilter(filter)
            source.dismiss();
        }
        else{
            val filter=FeedFilter();
            source.feedFragment.applyFilter(filter)
            source.dismiss();
        }
    }
}
