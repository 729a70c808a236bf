package formbindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;

public final class AwardsHistoryBinding {

    public EditText textInput;

    public View root;

    public Button verifyButton;

    public TextView emailText;

    public TextView messageText;

    public TextView errorText;

    public EditText codeInput;

    public Button usernameButton;

    public Button submitButton;

    public Button ssoButton;

    public EditText emailInput;

    public Button loginButton;

    public TextView labelText;

    public TextInputEditText passwordInput;

    public EditText usernameInput;

    public AwardsHistoryBinding(@NonNull View root, @NonNull Button verifyButton, @NonNull TextView emailText, @NonNull TextView messageText, @NonNull TextView errorText, @NonNull EditText codeInput) {
        this.root = root;
        this.verifyButton = verifyButton;
        this.emailText = emailText;
        this.messageText = messageText;
        this.errorText = errorText;
        this.codeInput = codeInput;
    }

    public AwardsHistoryBinding(@NonNull View root, @NonNull Button usernameButton, @NonNull Button submitButton, @NonNull Button ssoButton, @NonNull TextView errorText, @NonNull EditText emailInput) {
        this.root = root;
        this.usernameButton = usernameButton;
        this.submitButton = submitButton;
        this.ssoButton = ssoButton;
        this.errorText = errorText;
        this.emailInput = emailInput;
    }

    public AwardsHistoryBinding(@NonNull View root, @NonNull Button loginButton, @NonNull TextView labelText, @NonNull TextView messageText, @NonNull TextInputEditText passwordInput, @NonNull EditText usernameInput) {
        this.root = root;
        this.loginButton = loginButton;
        this.labelText = labelText;
        this.messageText = messageText;
        this.passwordInput = passwordInput;
        this.usernameInput = usernameInput;
    }
}
