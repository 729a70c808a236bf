package screens;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class PointsBinding {

    public EmptyState etsPointsHistory;

    public ErrorState ersPointsHistory;

    public LinearLayout pointsHistoryHeader;

    public NestedScrollView pointsHistoryNestedScrollView;

    public RecyclerView rvPointsHistory;

    public SwipeRefreshLayout refreshLayout;

    public View root;
}
