package app.databinding2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * rootView is not kept; only the recycler view is stored.
     */
    public RecyclerBinding(@NonNull ViewGroup rootView, @Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
