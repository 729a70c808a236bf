package app.prereq;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class HistoryListBinding {

    public EmptyState emptyView;

    public RecyclerView recyclerView;

    public ErrorState errorState;

    public View root;
}
