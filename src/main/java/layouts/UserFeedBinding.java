package layouts;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class UserFeedBinding {

    public EmptyState etsUserFeed;

    public ErrorState ersUserFeed;

    public RecyclerView rvUserFeed;

    public View root;
}
