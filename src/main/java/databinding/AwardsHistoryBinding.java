package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;
import com.skydoves.androidveil.VeilRecyclerFrameView;

public final class AwardsHistoryBinding {

    public EmptyState emptyState;

    public ErrorState errorState;

    public VeilRecyclerFrameView veilRecycler;

    public SwipeRefreshLayout swipeRefresh;

    public View root;
}
