/*
 * Holds a layout's root view and the RecyclerView inside it, both set once by the constructor and
 * never changed.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecognitionListBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View root;

    public RecognitionListBinding(@NonNull View root,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
