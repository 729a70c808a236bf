package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class PinnedBinding {

    public EmptyState etsPinnedWallPosts;

    public ErrorState ersPinnedWallPosts;

    public RecyclerView rvPinnedWallPosts;

    public View root;
}
