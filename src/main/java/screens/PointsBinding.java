/*
 * Holds the points history screen's views so callers can reach them directly: the root view, an
 * empty state, an error state, a header row, a nested scroll view, a veiled list and a
 * pull-to-refresh layout. The constructor only stores the references it receives, and every field
 * is final, so a binding stays tied to one view tree.
 */
package screens;

import com.skydoves.androidveil.VeilRecyclerFrameView;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class PointsBinding {

    @NonNull
    public final EmptyState etsPointsHistory;

    @NonNull
    public final ErrorState ersPointsHistory;

    @NonNull
    public final LinearLayout pointsHistoryHeader;

    @NonNull
    public final NestedScrollView pointsHistoryNestedScrollView;

    /**
     * The history list, which can cover its rows with placeholder veils while content loads.
     */
    @NonNull
    public final VeilRecyclerFrameView rvPointsHistory;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View root;

    public PointsBinding(@NonNull View root,
            @NonNull EmptyState etsPointsHistory,
            @NonNull ErrorState ersPointsHistory,
            @NonNull LinearLayout pointsHistoryHeader,
            @NonNull NestedScrollView pointsHistoryNestedScrollView,
            @NonNull VeilRecyclerFrameView rvPointsHistory,
            @NonNull SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.etsPointsHistory = etsPointsHistory;
        this.ersPointsHistory = ersPointsHistory;
        this.pointsHistoryHeader = pointsHistoryHeader;
        this.pointsHistoryNestedScrollView = pointsHistoryNestedScrollView;
        this.rvPointsHistory = rvPointsHistory;
        this.refreshLayout = refreshLayout;
    }
}
