package holders;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class AwardsBinding {

    public EmptyState etsAwardsHistory;

    public ErrorState ersAwardsHistory;

    public NestedScrollView awardsHistoryNestedScrollView;

    public LinearLayout awardsHistoryHeader;

    public RecyclerView rvAwardsHistory;

    public SwipeRefreshLayout refreshLayout;

    public View root;
}
