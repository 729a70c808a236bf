/*
 * Holds a searchable, refreshable list screen under a LinearLayout root: a back button, a search
 * bar, error and empty states and a veiled list. inflate builds it from a layout resource by
 * finding each view by id and passing the results in constructor order. getBtnFilters looks up one
 * more view on demand.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import com.galneto.recognition360.ui.controls.EditTextSearchBar;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class SearchListBinding {

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final EditTextSearchBar searchBar;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final EmptyState emptyState;

    @NonNull
    public final VeilRecyclerFrameView veilRecyclerView;

    public SearchListBinding(@NonNull LinearLayout linearLayout, @NonNull ImageButton imageButton,
            @NonNull ErrorState errorState, @NonNull EmptyState emptyState,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull VeilRecyclerFrameView veilRecyclerFrameView,
            @Nullable EditTextSearchBar searchBar) {
        this.layout = linearLayout;
        this.backButton = imageButton;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.refreshLayout = swipeRefreshLayout;
        this.veilRecyclerView = veilRecyclerFrameView;
        this.searchBar = searchBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return layout;
    }

    /** The filter button of the search list, shown when the search offers filters. */
    public View getBtnFilters() {
        // Looked up on every call rather than stored; findViewById returns null when no view in
        // the tree has that id.
        return layout.findViewById(com.galneto.recognition360.R.id.btn_filters);
    }

    /** Inflates the search list layout (the one SearchFragment inflates) and binds its views by id. */
    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached.
        View view = inflater.inflate(2131492975, null, false);
        // The ids map in order to backButton, errorState, emptyState, refreshLayout,
        // veilRecyclerView and searchBar; each findViewById result takes its type from the
        // matching parameter, and a missing id passes null.
        return new SearchListBinding((LinearLayout) view, view.findViewById(2131296418), view.findViewById(2131296592),
                view.findViewById(2131296611), view.findViewById(2131297025), view.findViewById(2131297074),
                view.findViewById(2131297275));
    }
}
