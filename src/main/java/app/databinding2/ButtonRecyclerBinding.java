package app.databinding2;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class ButtonRecyclerBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout layout;

    @Nullable
    public final RecyclerView recyclerView;

    /**
     * Used when the root itself becomes the layout field.
     */
    public ButtonRecyclerBinding(@NonNull LinearLayout linearLayout, @NonNull Button button,
            @NonNull RecyclerView recyclerView) {
        this.layout = linearLayout;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    /**
     * Here the root is discarded and a separate inner LinearLayout becomes layout.
     */
    public ButtonRecyclerBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.button = button;
        this.layout = linearLayout;
        this.recyclerView = recyclerView;
    }
}
