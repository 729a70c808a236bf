package app.prereq;

import android.view.View;

/**
 * The history list as the state collector reads it: its error state, empty view and list.
 * CardItemBinding (the history screen's binding) is one.
 */
public interface HistoryListBinding {

    View getErrorState();

    View getEmptyView();

    View getRecyclerView();
}
