package app.onboarding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The dark mode screen as the event router sees it: the scroll view its messages are shown in.
 * The screen's own binding (databinding.DarkModeBinding) extends it with the options.
 */
public class DarkModeBinding {

    @NonNull
    public final View root;

    @NonNull
    public final View scrollView;

    public DarkModeBinding(@NonNull View root, @NonNull View scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }
}
