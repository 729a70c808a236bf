/*
 * Bundles the awards history screen's empty state, error state, veiled list and swipe refresh with
 * their root, all supplied by the caller and stored in final fields.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.skydoves.androidveil.VeilRecyclerFrameView;

public class AwardsHistoryBinding {

    @NonNull
    public final EmptyState emptyState;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final VeilRecyclerFrameView veilRecycler;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final View root;

    /**
     * Arguments come root first, then empty, error, list and refresh, which differs from the field
     * order; callers must pass them in this order.
     */
    public AwardsHistoryBinding(@NonNull View root,
            @NonNull EmptyState emptyState,
            @NonNull ErrorState errorState,
            @NonNull VeilRecyclerFrameView veilRecycler,
            @NonNull SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.veilRecycler = veilRecycler;
        this.swipeRefresh = swipeRefresh;
    }
}
