package app.databinding2;

import android.view.View;
import androidx.annotation.NonNull;

public final class FragmentRewardsBinding {

    @NonNull
    public final View root;

    public FragmentRewardsBinding(@NonNull View root) {
        this.root = root;
    }
}
