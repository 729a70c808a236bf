package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FormBinding {

    public View primaryField;

    public View secondaryField;

    public TextView secondaryLabel;

    public TextView primaryLabel;

    public View root;
}
