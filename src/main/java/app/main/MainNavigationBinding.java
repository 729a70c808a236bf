package app.main;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MainNavigationBinding {

    public Button plusButton;

    public View root;
}
