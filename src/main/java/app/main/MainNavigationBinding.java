package app.main;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The main navigation screen as its plus-button click handler reads it; the screen builds it as a
 * databinding.ActivityMainNavigationBinding.
 */
public class MainNavigationBinding {

    @NonNull
    public final View root;

    /** The plus button over the bottom navigation. */
    @NonNull
    public final View content;

    public MainNavigationBinding(@NonNull View root, @NonNull View content) {
        this.root = root;
        this.content = content;
    }

    @NonNull
    public View getPlusButton() {
        return content;
    }
}
