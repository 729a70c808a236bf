/*
 * Holds a button, a linear layout and a recycler view under a LinearLayout root, either passed in
 * by the caller or found in the inflated dashboard layout. The static inflate method looks up
 * three ids in a fixed order and hands the results to the four-argument constructor. If any id
 * yields null, it throws before a binding is built.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galneto.recognition360.R;

import io.sentry.config.a_2;

public final class ButtonRecyclerBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout root;

    public ButtonRecyclerBinding(@NonNull LinearLayout linearLayout, @NonNull Button button,
            @NonNull RecyclerView recyclerView) {
        // In this form root and layout are one view, so changes made through either field reach
        // the same LinearLayout.
        this.root = linearLayout;
        this.layout = linearLayout;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    /**
     * Here a separate inner LinearLayout becomes layout.
     */
    public ButtonRecyclerBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.button = button;
        this.layout = linearLayout;
        this.recyclerView = recyclerView;
    }

    /** The dashboard host: a legacy button row over the group list (R.layout.dashboard_host). */
    @NonNull
    public static ButtonRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller adds the returned root to its own
        // hierarchy.
        View view = inflater.inflate(R.layout.dashboard_host, null, false);
        int[] ids = {R.id.legacy_button, R.id.legacy_layout, R.id.groups_list};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = a_2.U(view, ids[i]);
            // A null result throws at once, naming the id by its resource name, so no binding is
            // built with a missing view.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The found indexes follow ids: 0 is the button, 1 the inner layout, 2 the list.
        return new ButtonRecyclerBinding((LinearLayout) view, (Button) found[0], (LinearLayout) found[1], (RecyclerView) found[2]);
    }
}
