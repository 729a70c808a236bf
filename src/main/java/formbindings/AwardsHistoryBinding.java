package formbindings;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * One binding class for the three sign-in forms (email, email code, username and password). Each
 * view sits at its place in the constructor: the main action button, two more views, the error
 * text and the text input the form starts in.
 */
public final class AwardsHistoryBinding {

    @NonNull
    public final View root;

    /** Email: username-login button; code: verify button; username: login button. */
    @NonNull
    public final View actionButton;

    /** Email: submit button; code: email text; username: label text. */
    @NonNull
    public final View primaryView;

    /** Email: single sign-on button; code and username: message text. */
    @NonNull
    public final View secondaryView;

    /** Email and code: error text; username: password input. */
    @NonNull
    public final View errorText;

    /** Email: email input; code: code input; username: username input. */
    @NonNull
    public final View textInput;

    public AwardsHistoryBinding(@NonNull View root, @NonNull View actionButton, @NonNull View primaryView,
            @NonNull View secondaryView, @NonNull View errorText, @NonNull View textInput) {
        this.root = root;
        this.actionButton = actionButton;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.errorText = errorText;
        this.textInput = textInput;
    }
}
