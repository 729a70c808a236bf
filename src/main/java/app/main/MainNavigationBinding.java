package app.main;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;

public final class MainNavigationBinding {

    @NonNull
    public final Button plusButton;

    @NonNull
    public final View root;

    public MainNavigationBinding(@NonNull View root,
            @NonNull Button plusButton) {
        this.root = root;
        this.plusButton = plusButton;
    }
}
