package formbindings;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.FormBinding;

/**
 * The sign-in forms (email, email code, username and password) under the names the screens read
 * them: the main action button, two more views, the error text and the text input the form
 * starts in. The click dispatcher reads the same views as a FormBinding.
 */
public final class AwardsHistoryBinding extends FormBinding {

    public AwardsHistoryBinding(@NonNull View root, @NonNull View actionButton, @NonNull View primaryView,
            @NonNull View secondaryView, @NonNull View errorText, @NonNull View textInput) {
        super(root, actionButton, primaryView, secondaryView, errorText, textInput);
    }

    /** Email: submit button; code: email text; username: user name error. */
    @NonNull
    public View getPrimaryView() {
        return primaryLabel;
    }

    /** Email: single sign-on button; code: message text; username: password error. */
    @NonNull
    public View getSecondaryView() {
        return secondaryLabel;
    }

    /** Email and code: error text; username: password input. */
    @NonNull
    public View getErrorText() {
        return secondaryField;
    }

    /** Email: email input; code: code input; username: username input. */
    @NonNull
    public View getTextInput() {
        return primaryField;
    }
}
