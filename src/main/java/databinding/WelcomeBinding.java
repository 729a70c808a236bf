/*
 * Binds the welcome layout's start and login buttons. inflate builds the tree and passes its root
 * to bind, which looks up both buttons among the root's children and fails at once, naming the
 * resource, when one is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galneto.recognition360.R;
import io.sentry.config.a_2;

public final class WelcomeBinding {

    private WelcomeBinding() {
    }

    public View root;

    public Button startButton;

    public Button loginButton;

    /** Inflates R.layout.welcome without a parent and binds it. */
    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; a null parent with
        // attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.welcome, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Finds each child by id; a missing one fails with NullPointerException naming it. */
    @NonNull
    public static WelcomeBinding bind(@NonNull View view) {
        WelcomeBinding binding = new WelcomeBinding();
        binding.root = view;
        // Lookups run in field order, so with both buttons missing the error names start_button.
        binding.startButton = require(view, R.id.start_button);
        binding.loginButton = require(view, R.id.login_button);
        return binding;
    }

    private static <T extends View> T require(View view, int id) {
        T found = a_2.U(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }
}
