package bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class OrganizationFeedBinding {

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final View secondary;

    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final View root;

    public OrganizationFeedBinding(@NonNull View root,
            @NonNull LinearLayout header,
            @NonNull View secondary,
            @NonNull RecyclerView contentList) {
        this.root = root;
        this.header = header;
        this.secondary = secondary;
        this.contentList = contentList;
    }
}
