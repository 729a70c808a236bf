package app.databinding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.galneto.recognition360.ui.controls.EmptyState;
import com.galneto.recognition360.ui.controls.ErrorState;

public final class ListScreenBinding {

    public EmptyState emptyState;

    public ErrorState errorState;

    public RecyclerView rvItems;

    public View root;
}
