/*
 * Holds the views of the awards history screen: an empty state, an error state, a scrolling
 * container with a header, the veiled list and a swipe-to-refresh layout. It does no lookup of its
 * own; whoever builds it supplies the views, and the fields are final, so one instance stays tied
 * to one view tree.
 */
package holders;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class AwardsBinding {

    @NonNull
    public final EmptyState etsAwardsHistory;

    @NonNull
    public final ErrorState ersAwardsHistory;

    @NonNull
    public final NestedScrollView awardsHistoryNestedScrollView;

    @NonNull
    public final LinearLayout awardsHistoryHeader;

    @NonNull
    public final VeilRecyclerFrameView rvAwardsHistory;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View root;

    /**
     * The views are stored as given; the NonNull marks are not checked here, so a null passed in
     * is kept as is.
     */
    public AwardsBinding(@NonNull View root,
            @NonNull EmptyState etsAwardsHistory,
            @NonNull ErrorState ersAwardsHistory,
            @NonNull NestedScrollView awardsHistoryNestedScrollView,
            @NonNull LinearLayout awardsHistoryHeader,
            @NonNull VeilRecyclerFrameView rvAwardsHistory,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.etsAwardsHistory = etsAwardsHistory;
        this.ersAwardsHistory = ersAwardsHistory;
        this.awardsHistoryNestedScrollView = awardsHistoryNestedScrollView;
        this.awardsHistoryHeader = awardsHistoryHeader;
        this.rvAwardsHistory = rvAwardsHistory;
        this.refreshLayout = refreshLayout;
    }
}
