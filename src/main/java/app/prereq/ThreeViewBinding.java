package app.prereq;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The name the mixed list adapter gives the three-view card binding; its holders take it as a
 * CardItemBinding.
 */
public final class ThreeViewBinding extends CardItemBinding {

    public ThreeViewBinding(@NonNull View root, @NonNull View first, @NonNull View second, @NonNull View third) {
        super(root, first, second, third);
    }
}
