/*
 * Holds a recycler view and its containing view group, either from the caller or from the inflated
 * list layout, which inflate checks for the list's id before building the binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galneto.recognition360.R;

import io.sentry.config.a_2;

public final class RecyclerBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewGroup root;

    public RecyclerBinding(@NonNull ViewGroup rootView, @Nullable RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    /** A list alone (R.layout.recycler). */
    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller places the root.
        View view = inflater.inflate(R.layout.recycler, null, false);
        RecyclerView recyclerView = a_2.U(view, R.id.recycler_view);
        // A missing list throws NullPointerException naming the id, so the binding is never built
        // without it.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view)));
        }
        return new RecyclerBinding((ViewGroup) view, recyclerView);
    }
}
