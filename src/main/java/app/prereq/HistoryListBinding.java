package app.prereq;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class HistoryListBinding {

    @NonNull
    public final EmptyState emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ErrorState errorState;

    @NonNull
    public final View root;

    public HistoryListBinding(@NonNull View root,
            @NonNull EmptyState emptyView,
            @NonNull RecyclerView recyclerView,
            @NonNull ErrorState errorState) {
        this.root = root;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.errorState = errorState;
    }
}
