package app.databinding2;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LookupBinding {

    public ProgressBar progressBar;

    public AutoCompleteTextView actvSearch;

    public View root;
}
