/*
 * Keeps a root view, a ProgressBar and an AutoCompleteTextView as final fields; the constructor
 * takes root first, though the field declarations list it last, and stores each unchanged.
 */
package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;

public final class LookupBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AutoCompleteTextView actvSearch;

    @NonNull
    public final View root;

    public LookupBinding(@NonNull View root,
            @NonNull ProgressBar progressBar,
            @NonNull AutoCompleteTextView actvSearch) {
        this.root = root;
        this.progressBar = progressBar;
        this.actvSearch = actvSearch;
    }
}
