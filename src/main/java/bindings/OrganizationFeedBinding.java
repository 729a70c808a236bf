package bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class OrganizationFeedBinding {

    public LinearLayout header;

    public View secondary;

    public RecyclerView contentList;

    public View root;
}
