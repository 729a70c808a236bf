package app.onboarding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public final class DarkModeBinding {

    public NestedScrollView scrollView;

    public View root;
}
