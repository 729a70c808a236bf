package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class RecognitionListBinding {

    public RecyclerView recyclerView;

    public View root;
}
